/*
 * Creates a new Agent on each createAgent call, with no caching or configuration.
 */
package ybad;

public class AgentFactory {
    public Agent createAgent() {
        return new Agent();
    }
}
