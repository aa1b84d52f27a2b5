/*
 * Declares an empty interface with no methods.
 */
package ybad;

public interface ViewabilityReason {
}
