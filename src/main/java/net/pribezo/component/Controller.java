/*
 * A remote marker type with no methods, handed to each component handler.
 */
package net.pribezo.component;

import java.rmi.Remote;

public interface Controller extends Remote
{
}
