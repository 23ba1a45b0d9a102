/*
 * Receives the Timer that has just reached its period.
 */
package com.ixravex.util;

public interface ITimerCallback
{
        public void onTimePassed(final Timer pTimer);
}
