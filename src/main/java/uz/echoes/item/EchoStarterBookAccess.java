/*
 * Declares a boolean flag read and written through an eovs32$-prefixed getter and setter.
 */
package uz.echoes.item;

public interface EchoStarterBookAccess {
    boolean eovs32$hasReceivedStarterBook();

    void eovs32$setReceivedStarterBook(boolean received);
}
