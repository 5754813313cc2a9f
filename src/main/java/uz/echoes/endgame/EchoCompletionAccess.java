/*
 * Accessor contract that player objects are cast to, so their Echo completion flag, time and count
 * can be read and written together.
 */
package uz.echoes.endgame;

public interface EchoCompletionAccess {
    boolean eovs32$hasCompletedEchoDimension();

    long eovs32$getEchoCompletedAt();

    int eovs32$getEchoCompletionCount();

    void eovs32$setEchoCompletion(boolean completed, long completedAt, int completionCount);
}
