/*
 * Declares a public final class with no members or behaviour.
 */
package com.seltavio.beautycamera;

public final class EmptyPlaceholder {
}
