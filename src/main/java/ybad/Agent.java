/*
 * Declares an empty public class with no fields or methods.
 */
package ybad;

public class Agent {
}
