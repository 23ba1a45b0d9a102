/*
 * Counts the milliseconds fed in through update and reacts when they reach the period. In one-shot
 * mode it fires once, sets the triggered flag and then ignores updates until reset clears the flag
 * and the count. In auto-reset mode it fires once per whole period, keeps the remainder and never
 * sets the flag. The optional callback runs synchronously inside update.
 */
package com.ixravex.util;

public class Timer implements UpdateHandler
{

        /**
         * The period, in the same units as the spans given to update. setTimer changes it without
         * touching the count or the flag, so callers pair it with reset.
         */
        private long timer;
        private long elapsedTime;
        private boolean isAutoReset;
        private boolean isTimerCallbackTriggered;
        protected ITimerCallback callback; 
        
        public Timer(final long timer)
        {
        	this(timer, null);
        }     
        
        public Timer(final long timer, final ITimerCallback timerCallback)
        {
                this(timer, false, timerCallback);                  
        }
        
        /**
         * New timers start with a count of zero and the flag clear.
         */
        public Timer(final long timer, final boolean isAutoReset, final ITimerCallback timerCallback) 
        {
                this.timer = timer;
                this.isAutoReset = isAutoReset;
                this.callback = timerCallback; 
        }
        
        public boolean isAutoReset()
        {
                return this.isAutoReset;
        }
        
        public void setAutoReset(final boolean isAutoReset)
        {
                this.isAutoReset = isAutoReset;
        }
        
        public void setTimer(final long timer)
        {
                this.timer = timer;
        }
        
        public long getTimer()
        {
                return this.timer;
        }

        public long getElapsedTime()
        {
                return this.elapsedTime;
        }
        
        public boolean isTimerCallbackTriggered()
        {
                return this.isTimerCallbackTriggered;
        }
        
        public void setTimerCallbackTriggered(final boolean isTimerCallbackTriggered)
        {
                this.isTimerCallbackTriggered = isTimerCallbackTriggered;
        }

        @Override
        public void reset()
        {
                this.isTimerCallbackTriggered = false;
                this.elapsedTime = 0;
        }

        public void setTimerCallback(ITimerCallback callback)
        {
                this.callback = callback;
        }
        
        @Override
        public void update(final long timeElapsed)
        {
                if(this.isAutoReset) 
                {
                        this.elapsedTime += timeElapsed;
                        // Drains every whole period: with period 100 and a count of 250, the
                        // callback runs twice and 50 carries over. A period of zero or less would
                        // never drain, so auto-reset needs a positive period.
                        while(this.elapsedTime >= this.timer) 
                        {
                                this.elapsedTime -= this.timer;
                                if(this.callback != null) 
                                {
                                        this.callback.onTimePassed(this);
                                }
                        }
                } 
                else if(!this.isTimerCallbackTriggered) 
                {
                        this.elapsedTime += timeElapsed;
                        // The overshoot stays in elapsedTime, so spans reaching 15016 against a
                        // period of 15000 leave getElapsedTime at 15016 until reset.
                        if(this.elapsedTime >= this.timer) 
                        {
                                this.isTimerCallbackTriggered = true;
                                if(this.callback != null) 
                                {
                                        this.callback.onTimePassed(this);
                                }
                        }
                }
        }
}
