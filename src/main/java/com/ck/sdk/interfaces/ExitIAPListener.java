package com.ck.sdk.interfaces;

/**
 * Handed to IUser.exit so the plugin can pass the exit back to the game.
 */
public interface ExitIAPListener
{
    /**
     * The game shows its own exit.
     */
    void showExit();
}
