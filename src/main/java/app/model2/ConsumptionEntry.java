/*
 * Groups a requested time range, its unit and resolution with the monthly usage values returned
 * for it. All five values are set once by the constructor, as there are no setters, although the
 * public fields can still be reassigned.
 */
package app.model2;

import com.smarthome.stratus.rest.entity.MonthlyUsage;

import java.util.ArrayList;

public class ConsumptionEntry {

    public String requestFromTime;
    public String requestToTime;
    public String unit;
    public String resolution;
    /**
     * Kept as a concrete ArrayList and handed out as the same reference by getConsumptions, so
     * callers edit the stored list.
     */
    public ArrayList<MonthlyUsage> consumptions;

    public ConsumptionEntry(String requestFromTime, String requestToTime, String unit, String resolution, ArrayList<MonthlyUsage> consumptions) {
        this.requestFromTime = requestFromTime;
        this.requestToTime = requestToTime;
        this.unit = unit;
        this.resolution = resolution;
        this.consumptions = consumptions;
    }

    public ArrayList<MonthlyUsage> getConsumptions() {
        return consumptions;
    }

    public String getResolution() {
        return resolution;
    }

    @Override
    public String toString() {
        return "ConsumptionEntry{" +
                "requestFromTime='" + requestFromTime + '\'' +
                ", requestToTime='" + requestToTime + '\'' +
                ", unit='" + unit + '\'' +
                ", resolution='" + resolution + '\'' +
                ", consumptions=" + consumptions +
                '}';
    }
}
