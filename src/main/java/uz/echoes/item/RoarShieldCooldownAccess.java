/*
 * Lets code read and set a roar shield ability cooldown, in ticks.
 */
package uz.echoes.item;

public interface RoarShieldCooldownAccess {
    int eovs32$getRoarShieldAbilityCooldown();

    void eovs32$setRoarShieldAbilityCooldown(int ticks);
}
