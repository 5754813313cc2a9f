/*
 * Declares an int counter as a get/set pair; the default increment adds one through them and
 * returns the new value.
 */
package uz.echoes.item;

public interface EchoPickaxeCounterAccess {
    int eovs32$getEchoPickaxeMinedCount();

    void eovs32$setEchoPickaxeMinedCount(int count);

    default int eovs32$incrementEchoPickaxeMinedCount() {
        int next = eovs32$getEchoPickaxeMinedCount() + 1;
        eovs32$setEchoPickaxeMinedCount(next);
        return next;
    }
}
