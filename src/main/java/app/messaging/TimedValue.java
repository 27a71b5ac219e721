/*
 * Holds a mutable time and expiry; the boxed expiry argument is unboxed, so passing null throws
 * NullPointerException.
 */
package app.messaging;

public class TimedValue{
    public long time;
    public long expiry;
    public TimedValue(long inValue, Long expirySeconds){
        time = inValue;
        expiry = expirySeconds;
    }

    public long getTime(){
        return time;
    }
    public long getExpiry(){
        return expiry;
    }
    public void setExpiry(long newValue){
        this.expiry = newValue;
    }
}
