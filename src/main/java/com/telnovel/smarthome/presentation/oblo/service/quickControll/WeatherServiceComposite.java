/*
 * Shows weather for a device by combining several of its services: address, activity, weather,
 * wind and astronomy. updateService caches the device's service map in services and then checks
 * for a usable country; without one, only the unavailable message is shown. With a location, a
 * favorite view shows the compact dashboard temperature and symbol. Otherwise each set helper
 * fills its own text views from one service and skips any service or property that is missing. All
 * helpers read the shared services field and depend on updateService assigning it first.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import app.DeviceCacheManager;

import app.json.ServiceValue;

import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

import logging.Logger2;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Map;

import app.util2.CommonUtils;
import app.util2.Labels;
import app.util2.ValueTranslator;

import maps.MutableLookupMap;

@ObloServiceView(names = "WeatherService", type = "WeatherService")
public class WeatherServiceComposite extends DeviceControlView {

    /**
     * Views for the full layout, assigned in initFields from the inflated weather layout.
     */
    protected TextView tvCity;
    protected TextView tvLastSeen;
    protected TextView tvWeatherDescription;
    protected TextView tvTemperature;
    protected ImageView ivWeatherSymbol;
    protected TextView tvDetailsParam1;
    protected TextView tvDetailsParam2;
    protected TextView tvDetailsParam3;
    protected TextView tvDetailsParam4;
    protected LinearLayout llMainContainer;
    protected TextView tvUnavailableMessage;

    /**
     * Compact views shown instead of the full container when the view is a favorite.
     */
    protected LinearLayout dashboardWeather;
    protected TextView tvTemperatureDashboard;
    protected ImageView ivWeatherSymbolDashboard;

    /**
     * The device's services keyed by service name, replaced on each updateService. It is null
     * before the first call, so the private helpers depend on updateService running first.
     */
    private MutableLookupMap<String, Service2> services;

    /**
     * Weather type.
     */
    public static final String TYPE = "WeatherService";

    /**
     * Address service ID.
     */
    private static final String ADDRESS_SERVICE = "AddressService";

    /**
     * Activity service ID.
     */
    private static final String ACTIVITY_SERVICE = "ActivityService";

    /**
     * Astronomy service ID.
     */
    private static final String ASTRONOMY_SERVICE = "AstronomyTimeService";

    /**
     * Weather data service ID.
     */
    public static final String WEATHER_SERVICE = "WeatherService";

    /**
     * Wind data service ID.
     */
    public static final String WIND_SERVICE = "WindService";

    /**
     * Property names read from the address, activity and astronomy services. NO_COUNTRY_VALUE is
     * the country value treated as having no location, as is an empty country.
     */
    private static final String ADDRESS_PROPERTY_CITY = "City";
    private static final String ADDRESS_PROPERTY_COUNTRY = "Country";
    private static final String NO_COUNTRY_VALUE = "-";
    private static final String ACTIVITY_PROPERTY_LAST_SEEN = "LastSeen";
    private static final String ASTRONOMY_PROPERTY_SUNRISE = "Sunrise";
    private static final String ASTRONOMY_PROPERTY_SUNSET = "Sunset";

    /**
     * Property names read from the weather service: Summary holds an option index and Temperature
     * a float value in Celsius.
     */
    public static final String WEATHER_PROPERTY_TEMPERATURE = "Temperature";
    public static final String WEATHER_PROPERTY_SUMMARY = "Summary";
    public static final String WEATHER_PROPERTY_SUMMARY_GR = "Wetterlage";
    public static final String WEATHER_PROPERTY_HUMIDITY = "Humidity";
    public static final String WEATHER_PROPERTY_CLOUD_COVERAGE = "CloudCoverage";
    public static final String WEATHER_PROPERTY_PRESSURE = "Pressure";

    private static final String LOG_TAG = WeatherServiceComposite.class
            .getSimpleName();

    /**
     * Celsius unit symbol char.
     */
    public static final char SYMBOL_CELSIUS = '\u2103';

    /**
     * Weather wind direction property.
     */
    public static final String WIND_PROPERTY_DIRECTION = "Direction";

    /**
     * Weather wind direction GR property.
     */
    public static final String WIND_PROPERTY_DIRECTION_GR = "Richtung";

    /**
     * Weather wind speed property.
     */
    public static final String WIND_PROPERTY_SPEED = "Speed";

    public static final String WIND_DIRECTION_N = "N";
    public static final String WIND_DIRECTION_NNE = "NNE";
    public static final String WIND_DIRECTION_NE = "NE";
    public static final String WIND_DIRECTION_ENE = "ENE";
    public static final String WIND_DIRECTION_E = "E";
    public static final String WIND_DIRECTION_ESE = "ESE";
    public static final String WIND_DIRECTION_SE = "SE";
    public static final String WIND_DIRECTION_SSE = "SSE";
    public static final String WIND_DIRECTION_S = "S";
    public static final String WIND_DIRECTION_SSW = "SSW";
    public static final String WIND_DIRECTION_SW = "SW";
    public static final String WIND_DIRECTION_WSW = "WSW";
    public static final String WIND_DIRECTION_W = "W";
    public static final String WIND_DIRECTION_WNW = "WNW";
    public static final String WIND_DIRECTION_NW = "NW";
    public static final String WIND_DIRECTION_NNW = "NNW";

    private Logger2 mLogger = Logger2.forClass(WeatherServiceComposite.class);

    /**
     * Passes the City property name and LOG_TAG to DeviceControlView.
     */
    public WeatherServiceComposite(final Context context) {
        super(context, ADDRESS_PROPERTY_CITY, LOG_TAG);
    }

    /**
     * Always returns null; this composite offers no single value of its own.
     */
    @Override
    public ServiceValue getCurrentServiceValue() {
        return null;
    }

    /**
     * Looks up every child view by id. Each id must exist in the inflated weather layout; any id
     * that is absent leaves its field null.
     */
    @Override
    public void initFields() {
        tvCity = findViewById(ResourceIds2.cityId);
        tvLastSeen = findViewById(ResourceIds2.lastSeenId);
        tvWeatherDescription = findViewById(ResourceIds2.weatherDescriptionId);
        tvTemperature = findViewById(ResourceIds2.temperatureId);
        ivWeatherSymbol = findViewById(ResourceIds2.weatherSymbolId);
        tvDetailsParam1 = findViewById(ResourceIds2.detailsParam1Id);
        tvDetailsParam2 = findViewById(ResourceIds2.detailsParam2Id);
        tvDetailsParam3 = findViewById(ResourceIds2.detailsParam3Id);
        tvDetailsParam4 = findViewById(ResourceIds2.detailsParam4Id);
        llMainContainer = findViewById(ResourceIds2.mainContainerId);
        tvUnavailableMessage = findViewById(ResourceIds2.unavailableMessageId);
        dashboardWeather = findViewById(ResourceIds2.dashboardWeatherId);
        tvTemperatureDashboard = findViewById(ResourceIds2.temperatureDashboardId);
        ivWeatherSymbolDashboard = findViewById(ResourceIds2.weatherSymbolDashboardId);
    }

    @Override
    public void onFinishInflate() {
        // The flag ensures the weather layout is inflated and attached to this view only once,
        // even if onFinishInflate runs again. Inflation happens before super, so the children
        // already exist when the superclass handles the event.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            View.inflate(getContext(), LayoutIds.weatherServiceLayout, this);
        }
        super.onFinishInflate();
    }

    @Override
    public void updateService() {
        // Each refresh reads the current device and stops with an error log if there is none.
        final ObloDevice obloDevice = getDevice();

        if (obloDevice == null) {
            mLogger.error("obloDevice is not available");
            return;
        }

        // Stored in the field so that the helper methods below can read it without receiving it as
        // a parameter.
        services = obloDevice.getServices();
        if (services == null) {
            mLogger.error("No service is available for device: " + obloDevice.getDeviceName());
            return;
        }

        // Location decides between content and the unavailable message; the favorite flag decides
        // between the compact dashboard and the full container.
        if (isLocationAvailable()) {
            // Dashboard path: only the symbol and temperature are refreshed, and the address,
            // activity, wind and astronomy views are not touched.
            if (super.isFavorite()){
                tvUnavailableMessage.setVisibility(GONE);
                llMainContainer.setVisibility(GONE);
                dashboardWeather.setVisibility(VISIBLE);
                setWeatherServiceForDashboard();
            } else {
                // Full path: each helper returns early if its service is absent. One missing
                // service therefore leaves its own views unchanged while the others still update.
                setAddressProperties();
                setActivityProperties();
                setWeatherService();
                setWindService();
                setAstronomyService();
                llMainContainer.setVisibility(VISIBLE);
                tvUnavailableMessage.setVisibility(GONE);
            }
        } else {
            // Without a usable country, both content layouts are hidden.
            llMainContainer.setVisibility(GONE);
            dashboardWeather.setVisibility(GONE);
            tvUnavailableMessage.setVisibility(VISIBLE);
        }
    }

    /**
     * Checks whether location is available.
     * Location is available id the country is available.
     * @return true if location is available, otherwise false.
     */
    private boolean isLocationAvailable() {
        boolean isLocationAvailable = false;

        if (!services.containsKey(ADDRESS_SERVICE)) {
            mLogger.warning("AddressService not available.");
            return isLocationAvailable;
        }

        final Service2 addressService = services.get(ADDRESS_SERVICE);
        final Map<String, DeviceProperty> addressProperties = addressService.getPropertyMap();

        if (!addressProperties.containsKey(ADDRESS_PROPERTY_COUNTRY)) {
            return isLocationAvailable;
        }

        final DeviceProperty countryProperty = addressProperties.get(ADDRESS_PROPERTY_COUNTRY);
        final String country = countryProperty.getValue().asString();

        // Example: a Country of "-" or "" gives false, and any other non-empty value gives true. A
        // missing Country property or a missing AddressService also gives false.
        if (!country.isEmpty() && !country.equals(NO_COUNTRY_VALUE)) {
            isLocationAvailable = true;
        }

        return isLocationAvailable;
    }

    /**
     * Set location properties.
     */
    private void setAddressProperties() {

        if (!services.containsKey(ADDRESS_SERVICE)) {
            mLogger.warning("AddressService not available.");
            return;
        }

        final Service2 addressService = services.get(ADDRESS_SERVICE);
        final Map<String, DeviceProperty> addressProperties = addressService.getPropertyMap();

        if (addressProperties.containsKey(ADDRESS_PROPERTY_CITY)) {

            final String city =
                    addressProperties.get(ADDRESS_PROPERTY_CITY).getValue().asString();

            // Country is read without its own containsKey check. This method runs only after
            // isLocationAvailable has confirmed that Country exists.
            final String country =
                    addressProperties.get(ADDRESS_PROPERTY_COUNTRY).getValue().asString();

            // The country value serves as a key into DeviceCacheManager's action names, and the
            // result follows the city after a comma.
            final String location = String.format("%s, %s", city, DeviceCacheManager.getInstance().findActionNameByKey(country));

            tvCity.setText(location);
        }
    }

    /**
     * Set activity service properties.
     */
    private void setActivityProperties() {

        if (!services.containsKey(ACTIVITY_SERVICE)) {
            mLogger.warning("ActivityService not available.");
            return;
        }

        final Service2 activityService = services.get(ACTIVITY_SERVICE);
        final Map<String, DeviceProperty> activityProperties = activityService.getPropertyMap();

        if (activityProperties.containsKey(ACTIVITY_PROPERTY_LAST_SEEN)) {

            final String lastSeenString = activityProperties.get(ACTIVITY_PROPERTY_LAST_SEEN).
                        getValue().asString();

                // Converts the last-seen timestamp from the long pattern, which has year, seconds
                // and zone, to a shorter weekday, day, month and time pattern using the view's
                // context.
                final String lastSeen = CommonUtils.convertDateFormat(getContext(),
                        lastSeenString, "EEE, d MMM yyyy HH:mm:ss Z",
                        "EEE, d MMM HH:mm");

            tvLastSeen.setText(lastSeen);
        }
    }

    /**
     * Set weather service properties.
     */
    private void setWeatherService() {

        if(!services.containsKey(WEATHER_SERVICE)) {
            mLogger.warning("WeatherService not available.");
            return;
        }

        final Service2 weatherService = services.get(WEATHER_SERVICE);
        final Map<String, DeviceProperty> weatherProperties = weatherService.getPropertyMap();


        if(weatherProperties.containsKey(WEATHER_PROPERTY_SUMMARY)){

            final DeviceProperty temperatureSummaryProperty = weatherProperties.get(WEATHER_PROPERTY_SUMMARY);
            // The integer value serves twice: as the index into the options list for the summary
            // key, and as the image level of the weather symbol.
            final int weatherLevel = temperatureSummaryProperty.getValue().asInt();
            final String weatherSummaryKey =
                    temperatureSummaryProperty.getOptions().get(weatherLevel).asString();
            // The option key is translated before display.
            final String weatherTitle =
                    ValueTranslator.translateLabel(weatherSummaryKey);
            tvWeatherDescription.setText(weatherTitle);
            ivWeatherSymbol.setImageLevel(weatherLevel);
        }

        if(weatherProperties.containsKey(WEATHER_PROPERTY_TEMPERATURE)){
            final float temperature =
                    weatherProperties.get(WEATHER_PROPERTY_TEMPERATURE).getValue().asFloat();
            // Example: 21.46 is shown as "21.5 ℃".
            tvTemperature.setText(getFormattedTemperature(temperature));
        }

        if (weatherProperties.containsKey(WEATHER_PROPERTY_HUMIDITY)) {

            final DeviceProperty humidityProperty =
                    weatherProperties.get(WEATHER_PROPERTY_HUMIDITY);
            // Humidity goes into the first details slot with a percent unit and no direction.
            // Example: 65 gives the translated title, ": ", then "65 %".
            final int humidity = humidityProperty.getValue().asInt();
            final String param1 = getDetailsParameterForDisplay(humidityProperty.getPropertyName(),
                    String.valueOf(humidity), "%", null);
            tvDetailsParam1.setText(param1);
        }
    }

    /**
     * Dashboard counterpart of setWeatherService: it sets only the symbol level and the
     * temperature in the compact views and shows no summary text.
     */
    private void setWeatherServiceForDashboard() {
        if(!services.containsKey(WEATHER_SERVICE)) {
            mLogger.warning("WeatherService not available.");
            return;
        }

        final Service2 weatherService = services.get(WEATHER_SERVICE);
        final Map<String, DeviceProperty> weatherProperties = weatherService.getPropertyMap();

        if(weatherProperties.containsKey(WEATHER_PROPERTY_SUMMARY)){

            final DeviceProperty temperatureSummaryProperty = weatherProperties.get(WEATHER_PROPERTY_SUMMARY);
            final int weatherLevel = temperatureSummaryProperty.getValue().asInt();
            ivWeatherSymbolDashboard.setImageLevel(weatherLevel);
        }

        if(weatherProperties.containsKey(WEATHER_PROPERTY_TEMPERATURE)){
            final float temperature =
                    weatherProperties.get(WEATHER_PROPERTY_TEMPERATURE).getValue().asFloat();
            tvTemperatureDashboard.setText(getFormattedTemperature(temperature));
        }
    }

    /**
     * Set wind service properties.
     */
    private void setWindService() {

        if(!services.containsKey(WIND_SERVICE)) {
            mLogger.warning("WindService not available.");
            return;
        }

        final Service2 windService = services.get(WIND_SERVICE);
        final Map<String, DeviceProperty> windProperties = windService.getPropertyMap();

        // Stays null when Direction is absent or out of range, so no direction is appended to the
        // speed text.
        String directionValue = null;

        if(windProperties.containsKey(WIND_PROPERTY_DIRECTION)){

            final DeviceProperty directionProperty = windProperties.get(WIND_PROPERTY_DIRECTION);
            final int windLevel = directionProperty.getValue().asInt();
            // Guards the options lookup, so a negative or too-large index leaves the direction out
            // instead of throwing.
            if (windLevel >= 0 && windLevel < directionProperty.getOptions().size()) {
                String weatherDirectionKey =
                        directionProperty.getOptions().get(windLevel).toString();
                weatherDirectionKey = weatherDirectionKey.replace("\"", "");
                directionValue = weatherDirectionKey;
            }
        }

        // The direction only appears as part of the speed line; without Speed, neither is shown.
        if(windProperties.containsKey(WIND_PROPERTY_SPEED)){

            final DeviceProperty speedProperty = windProperties.get(WIND_PROPERTY_SPEED);
            final double windSpeed = speedProperty.getValue().asDouble();
            // Up to two decimals with no trailing zeros, e.g. 3.456 gives 3.46 and 3.0 gives 3.
            // The separator follows the default locale.
            final String windSpeedFormated =
                    new DecimalFormat("#.##").format(windSpeed);
            // Example: speed 3.46 with direction NE gives the translated title, ": ", then "3.46
            // m/s NE".
            final String param2 =
                    getDetailsParameterForDisplay(speedProperty.getPropertyName(),
                            windSpeedFormated, "m/s", directionValue);
            tvDetailsParam2.setText(param2);
        }
    }

    /**
     * Set astronomy service proeprties.
     */
    private void setAstronomyService() {

        if(!services.containsKey(ASTRONOMY_SERVICE)) {
            mLogger.warning("AstronomyTimeService not available.");
            return;
        }

        final Service2 astronomyService = services.get(ASTRONOMY_SERVICE);
        final Map<String, DeviceProperty> astronomyProperties = astronomyService.getPropertyMap();

        // Sunrise fills the third details slot and sunset the fourth; each is checked for presence
        // on its own.
        if(astronomyProperties.containsKey(ASTRONOMY_PROPERTY_SUNRISE)) {
            final DeviceProperty sunRiseProperty =
                    astronomyProperties.get(ASTRONOMY_PROPERTY_SUNRISE);
            final String param3 = getAstronomyParameterForDisplay(sunRiseProperty);
            tvDetailsParam3.setText(param3);
        }

        if(astronomyProperties.containsKey(ASTRONOMY_PROPERTY_SUNSET)) {
            final DeviceProperty sunRiseProperty =
                        astronomyProperties.get(ASTRONOMY_PROPERTY_SUNSET);
            final String param4 = getAstronomyParameterForDisplay(sunRiseProperty);
            tvDetailsParam4.setText(param4);
        }
    }

    /**
     * Returns formatted temperature string.
     * @param temperatureValue Temperature value in Celsius.
     * @return Formatted temperature string.
     */
    private String getFormattedTemperature(final float temperatureValue) {
        // Locale.US fixes the decimal point regardless of the device locale. Formatter rounds half
        // up to one decimal, e.g. 21.46 gives "21.5 ℃".
        return String.format(Locale.US, "%.1f %s", temperatureValue, SYMBOL_CELSIUS);
    }

    /**
     * Returns details parameter string formated based on inputs.
     * @param property Display title.
     * @param value Display value.
     * @param unit Display unit.
     * @param direction Display direction.
     * @return Details parameter string formated based on inputs.
     */
    private String getDetailsParameterForDisplay(final String property, final String value,
                                                 final String unit, final String direction) {

        // The value and unit are wrapped in left-to-right marks (U+200E) so that they keep their
        // order beside a right-to-left translated title. Unit and direction are each added with a
        // leading space only when non-null. Example: ("Speed", "3.46", "m/s", "NE") gives the
        // title, ": ", then "3.46 m/s" between the marks, followed by " NE".
        return Labels.translate(property) + ": " + "\u200E" + value +
                (unit == null ? "" : " " + unit) + "\u200E" +
                (direction != null ? " " + direction : "");
    }

    /**
     * Returns details parameter string formated based on inputs.
     * @param deviceProperty Device property.
     * @return Details parameter string formated based on inputs.
     */
    private String getAstronomyParameterForDisplay(final DeviceProperty deviceProperty) {
        final String astronomyTimeDate = deviceProperty.getValue().asString();
        // Converts a timestamp with a zone offset to hours and minutes. It is passed on with no
        // unit and no direction, so the result reads title, ": ", then the time.
        final String astronomyTime = CommonUtils.convertDateFormat(getContext(), astronomyTimeDate,
                "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
                "HH:mm");
        return getDetailsParameterForDisplay(deviceProperty.getPropertyName(), astronomyTime, null, null);
    }
}
