/*
 * Holds static lookup tables that turn server strings, mode indexes and Category values into
 * integer ids from ResourceIds and StringIds2, plus an ordered list of device-type buttons. Every
 * table is filled once by the static block when the class is first used. Each getter tests
 * containsKey and falls back to a fixed value on a miss, and the fallback differs per getter: -1,
 * 0, or a named default id. All tables are public, mutable and shared across the process, so a put
 * or add anywhere changes what every later lookup returns.
 */
package app.util2;

import app.model2.ZoneMember;

import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.ACMode;
import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.FanLevel;

import java.util.ArrayList;
import java.util.List;

import app.category.Category;
import app.devicedetails.ButtonConfiguration;
import app.res.ResourceIds;
import app.res.StringIds2;
import app.core.DeviceTreeUtils;
import rooms.RoomTypes;
import app.maps.MapFactory;
import maps.MutableLookupMap;

public class StatusMaps {

    /**
     * Mode name to mode id; the only mode table with a manage_statuses key, 18 entries in all.
     */
    public static MutableLookupMap<String, Integer> modeByName = MapFactory.create();
    /**
     * Same names as modeByName minus manage_statuses, mapped to the legacy ids.
     */
    public static MutableLookupMap<String, Integer> modeCodeByName = MapFactory.create();
    /**
     * Several contact spellings share one id here.
     */
    public static MutableLookupMap<String, Integer> serviceTypeByName = MapFactory.create();
    public static MutableLookupMap<String, Integer> categoryByName = MapFactory.create();
    /**
     * Indexes 0 to 19; 1 to 16 hold ids also found in modeByName, while 0 and 17 to 19 have ids of
     * their own.
     */
    public static MutableLookupMap<Integer, Integer> modeByIndex = MapFactory.create();
    /**
     * Same index layout as modeByIndex but with legacy ids, so one index picks the same mode in
     * both tables.
     */
    public static MutableLookupMap<Integer, Integer> legacyModeByIndex = MapFactory.create();
    /**
     * Holds exactly the 17 keys of modeCodeByName, pointing to StringIds2 labels.
     */
    public static MutableLookupMap<String, Integer> labelResByName = MapFactory.create();
    /**
     * Insertion order is the order callers get back; it is not sorted by code.
     */
    public static List<ButtonConfiguration> deviceTypes = new ArrayList<>();
    public static MutableLookupMap<String, Integer> acModeByName = MapFactory.create();
    public static MutableLookupMap<String, Integer> fanLevelByName = MapFactory.create();
    /**
     * Filled by two methods: the DT_ device names and the covering names, whose keys do not
     * overlap.
     */
    public static MutableLookupMap<String, Integer> deviceTypeByName = MapFactory.create();
    /**
     * Has no entry for Category.ALL, so ALL falls back to categoryDefault in getCategoryTitle.
     */
    public static MutableLookupMap<Category, Integer> categoryTitleByType = MapFactory.create();
    /**
     * Covers ALL as well, twelve categories in total.
     */
    public static MutableLookupMap<Category, Integer> categoryIconByType = MapFactory.create();

    static {
        initModeNames();
        initModeIds();
        initServiceTypes();
        initCategories();
        initModeIndexes();
        initLegacyModes();
        initStatusLabels();
        initDeviceTypeList();
        initAcModes();
        initFanLevels();
        initDeviceTypeNames();
        initCoveringNames();
        initCategoryTitles();
        initCategoryIcons();
    }

    /**
     * None of the init methods reads another table, so their order inside the static block does
     * not change the result.
     */
    public static void initModeNames() {
        modeByName.put("armed",ResourceIds.modeArmed);
        modeByName.put("at_home",ResourceIds.modeAtHome);
        modeByName.put("cooling",ResourceIds.modeCooling);
        modeByName.put("heating",ResourceIds.modeHeating);
        modeByName.put("night",ResourceIds.modeNight);
        modeByName.put("partially_armed",ResourceIds.modePartiallyArmed);
        modeByName.put("silence",ResourceIds.modeSilence);
        modeByName.put("sleep",ResourceIds.modeSleep);
        modeByName.put("sunrise",ResourceIds.modeSunrise);
        modeByName.put("sunset",ResourceIds.modeSunset);
        modeByName.put("vacation",ResourceIds.modeVacation);
        modeByName.put("weekend",ResourceIds.modeWeekend);
        modeByName.put("panic",ResourceIds.modePanic);
        modeByName.put("disarmed",ResourceIds.modeDisarmed);
        modeByName.put("away",ResourceIds.modeAway);
        modeByName.put("day",ResourceIds.modeDay);
        modeByName.put("off",ResourceIds.modeOff);
        // Has no counterpart in modeCodeByName or labelResByName, so
        // getAlarmModeId("manage_statuses") finds an id while getModeId returns 0 and
        // getLabelResId returns -1.
        modeByName.put("manage_statuses",ResourceIds.modeManageStatuses);
    }

    public static void initServiceTypes() {
        serviceTypeByName.put("FloodService",ResourceIds.serviceFlood);
        serviceTypeByName.put("PirService",ResourceIds.servicePir);
        serviceTypeByName.put("SmokeService",ResourceIds.serviceSmoke);
        serviceTypeByName.put("ContactService",ResourceIds.serviceContact);
        // externalContact and reedContact resolve to the same serviceContact id as ContactService.
        serviceTypeByName.put("externalContact",ResourceIds.serviceContact);
        serviceTypeByName.put("reedContact",ResourceIds.serviceContact);
        serviceTypeByName.put("TemperatureService",ResourceIds.serviceTemperature);
        serviceTypeByName.put("TamperService",ResourceIds.serviceTamper);
    }

    public static void initCategories() {
        // These five keys also decide isCategory, getCategoryId and getCategoryCode.
        categoryByName.put("security", StringIds2.categorySecurity);
        categoryByName.put("temperature_regulation",StringIds2.categoryTemperatureRegulation);
        categoryByName.put("presence", StringIds2.categoryPresence);
        categoryByName.put("timeframes", StringIds2.categoryTimeframes);
        categoryByName.put("miscellaneous",StringIds2.categoryMiscellaneous);
    }

    public static void initModeIndexes() {
        // Ids 1 to 16 follow a different order than modeByName: index 7 is off and silence has no
        // index. Example: getModeByIndex(7) gives ResourceIds.modeOff, getModeByIndex(20) gives 0.
        modeByIndex.put(0,ResourceIds.modeIndex0);
        modeByIndex.put(1,ResourceIds.modeArmed);
        modeByIndex.put(2,ResourceIds.modeAtHome);
        modeByIndex.put(3,ResourceIds.modeCooling);
        modeByIndex.put(4,ResourceIds.modeHeating);
        modeByIndex.put(5,ResourceIds.modeNight);
        modeByIndex.put(6,ResourceIds.modePartiallyArmed);
        modeByIndex.put(7,ResourceIds.modeOff);
        modeByIndex.put(8,ResourceIds.modeSleep);
        modeByIndex.put(9,ResourceIds.modeSunrise);
        modeByIndex.put(10,ResourceIds.modeSunset);
        modeByIndex.put(11,ResourceIds.modeVacation);
        modeByIndex.put(12,ResourceIds.modeWeekend);
        modeByIndex.put(13,ResourceIds.modePanic);
        modeByIndex.put(14,ResourceIds.modeDisarmed);
        modeByIndex.put(15,ResourceIds.modeAway);
        modeByIndex.put(16,ResourceIds.modeDay);
        modeByIndex.put(17,ResourceIds.modeIndex17);
        modeByIndex.put(18,ResourceIds.modeIndex18);
        modeByIndex.put(19,ResourceIds.modeIndex19);
    }

    public static void initModeIds() {
        // Keys must stay in step with labelResByName, which uses the same 17 names.
        modeCodeByName.put("armed",ResourceIds.legacyModeArmed);
        modeCodeByName.put("at_home",ResourceIds.legacyModeAtHome);
        modeCodeByName.put("cooling",ResourceIds.legacyModeCooling);
        modeCodeByName.put("heating",ResourceIds.legacyModeHeating);
        modeCodeByName.put("night",ResourceIds.legacyModeNight);
        modeCodeByName.put("partially_armed",ResourceIds.legacyModePartiallyArmed);
        modeCodeByName.put("silence",ResourceIds.legacyModeSilence);
        modeCodeByName.put("sleep",ResourceIds.legacyModeSleep);
        modeCodeByName.put("sunrise",ResourceIds.legacyModeSunrise);
        modeCodeByName.put("sunset",ResourceIds.legacyModeSunset);
        modeCodeByName.put("vacation",ResourceIds.legacyModeVacation);
        modeCodeByName.put("weekend",ResourceIds.legacyModeWeekend);
        modeCodeByName.put("panic",ResourceIds.legacyModePanic);
        modeCodeByName.put("disarmed",ResourceIds.legacyModeDisarmed);
        modeCodeByName.put("away",ResourceIds.legacyModeAway);
        modeCodeByName.put("day",ResourceIds.legacyModeDay);
        modeCodeByName.put("off",ResourceIds.legacyModeOff);
    }

    public static void initStatusLabels() {
        labelResByName.put("armed", StringIds2.armed);
        labelResByName.put("at_home", StringIds2.atHome);
        labelResByName.put("partially_armed", StringIds2.partiallyArmed);
        labelResByName.put("panic", StringIds2.panic);
        labelResByName.put("disarmed", StringIds2.disarmed);
        labelResByName.put("away", StringIds2.away);
        labelResByName.put("sunrise", StringIds2.sunrise);
        labelResByName.put("sunset", StringIds2.sunset);
        labelResByName.put("vacation", StringIds2.vacation);
        labelResByName.put("day", StringIds2.day);
        labelResByName.put("night", StringIds2.night);
        labelResByName.put("sleep", StringIds2.sleep);
        labelResByName.put("silence", StringIds2.silence);
        labelResByName.put("cooling", StringIds2.cooling);
        labelResByName.put("heating", StringIds2.heating);
        labelResByName.put("weekend", StringIds2.weekend);
        labelResByName.put("off", StringIds2.off);
    }

    public static void initLegacyModes(){
        // Mirrors initModeIndexes slot for slot, for example index 5 is legacyModeNight here and
        // modeNight there.
        legacyModeByIndex.put(0,ResourceIds.legacyModeIndex0);
        legacyModeByIndex.put(1,ResourceIds.legacyModeArmed);
        legacyModeByIndex.put(2,ResourceIds.legacyModeAtHome);
        legacyModeByIndex.put(3,ResourceIds.legacyModeCooling);
        legacyModeByIndex.put(4,ResourceIds.legacyModeHeating);
        legacyModeByIndex.put(5,ResourceIds.legacyModeNight);
        legacyModeByIndex.put(6,ResourceIds.legacyModePartiallyArmed);
        legacyModeByIndex.put(7,ResourceIds.legacyModeOff);
        legacyModeByIndex.put(8,ResourceIds.legacyModeSleep);
        legacyModeByIndex.put(9,ResourceIds.legacyModeSunrise);
        legacyModeByIndex.put(10,ResourceIds.legacyModeSunset);
        legacyModeByIndex.put(11,ResourceIds.legacyModeVacation);
        legacyModeByIndex.put(12,ResourceIds.legacyModeWeekend);
        legacyModeByIndex.put(13,ResourceIds.legacyModePanic);
        legacyModeByIndex.put(14,ResourceIds.legacyModeDisarmed);
        legacyModeByIndex.put(15,ResourceIds.legacyModeAway);
        legacyModeByIndex.put(16,ResourceIds.legacyModeDay);
        legacyModeByIndex.put(17,ResourceIds.legacyModeIndex17);
        legacyModeByIndex.put(18,ResourceIds.legacyModeIndex18);
        legacyModeByIndex.put(19,ResourceIds.legacyModeIndex19);
    }

    /**
     * Each call appends, so calling this again after class load adds a second copy of all 38
     * buttons to the shared list.
     */
    public static void initDeviceTypeList(){
        // Each pair is a device code and its icon id; all 38 codes are distinct, and codes 301 to
        // 318 follow the older ones.
        deviceTypes.add(new ButtonConfiguration(100, ResourceIds.deviceTypeIcon100));
        deviceTypes.add(new ButtonConfiguration(220, ResourceIds.deviceTypeIcon220));
        deviceTypes.add(new ButtonConfiguration(180, ResourceIds.deviceTypeIcon180));
        deviceTypes.add(new ButtonConfiguration(110, ResourceIds.deviceTypeIcon110));
        deviceTypes.add(new ButtonConfiguration(120, ResourceIds.deviceTypeIcon120));
        deviceTypes.add(new ButtonConfiguration(230, ResourceIds.deviceTypeIcon230));
        deviceTypes.add(new ButtonConfiguration(270, ResourceIds.deviceTypeIcon270));
        deviceTypes.add(new ButtonConfiguration(190, ResourceIds.deviceTypeIcon190));
        deviceTypes.add(new ButtonConfiguration(140, ResourceIds.deviceTypeIcon140));
        deviceTypes.add(new ButtonConfiguration(130, ResourceIds.deviceTypeIcon130));
        deviceTypes.add(new ButtonConfiguration(170, ResourceIds.deviceTypeIcon170));
        deviceTypes.add(new ButtonConfiguration(200, ResourceIds.deviceTypeIcon200));
        deviceTypes.add(new ButtonConfiguration(240, ResourceIds.deviceTypeIcon240));
        deviceTypes.add(new ButtonConfiguration(250, ResourceIds.deviceTypeIcon250));
        deviceTypes.add(new ButtonConfiguration(260, ResourceIds.deviceTypeIcon260));
        deviceTypes.add(new ButtonConfiguration(280, ResourceIds.deviceTypeIcon280));
        deviceTypes.add(new ButtonConfiguration(290, ResourceIds.deviceTypeIcon290));
        deviceTypes.add(new ButtonConfiguration(210, ResourceIds.deviceTypeIcon210));
        deviceTypes.add(new ButtonConfiguration(160, ResourceIds.deviceTypeIcon160));
        deviceTypes.add(new ButtonConfiguration(150, ResourceIds.deviceTypeIcon150));
        deviceTypes.add(new ButtonConfiguration(301, ResourceIds.deviceTypeIcon301));
        deviceTypes.add(new ButtonConfiguration(302, ResourceIds.deviceTypeIcon302));
        deviceTypes.add(new ButtonConfiguration(303, ResourceIds.deviceTypeIcon303));
        deviceTypes.add(new ButtonConfiguration(304, ResourceIds.deviceTypeIcon304));
        deviceTypes.add(new ButtonConfiguration(305, ResourceIds.deviceTypeIcon305));
        deviceTypes.add(new ButtonConfiguration(306, ResourceIds.deviceTypeIcon306));
        deviceTypes.add(new ButtonConfiguration(307, ResourceIds.deviceTypeIcon307));
        deviceTypes.add(new ButtonConfiguration(308, ResourceIds.deviceTypeIcon308));
        deviceTypes.add(new ButtonConfiguration(309, ResourceIds.deviceTypeIcon309));
        deviceTypes.add(new ButtonConfiguration(310, ResourceIds.deviceTypeIcon310));
        deviceTypes.add(new ButtonConfiguration(311, ResourceIds.deviceTypeIcon311));
        deviceTypes.add(new ButtonConfiguration(312, ResourceIds.deviceTypeIcon312));
        deviceTypes.add(new ButtonConfiguration(313, ResourceIds.deviceTypeIcon313));
        deviceTypes.add(new ButtonConfiguration(314, ResourceIds.deviceTypeIcon314));
        deviceTypes.add(new ButtonConfiguration(315, ResourceIds.deviceTypeIcon315));
        deviceTypes.add(new ButtonConfiguration(316, ResourceIds.deviceTypeIcon316));
        deviceTypes.add(new ButtonConfiguration(317, ResourceIds.deviceTypeIcon317));
        deviceTypes.add(new ButtonConfiguration(318, ResourceIds.deviceTypeIcon318));
    }

    public static void initAcModes(){
        // Only heating and cooling are mapped, and they reuse the icons of device codes 170 and
        // 140 from deviceTypes; any other ACMode value gets -1 from getAcMode.
        acModeByName.put(ACMode.HEATING.getValue(),ResourceIds.deviceTypeIcon170);
        acModeByName.put(ACMode.COOLING.getValue(),ResourceIds.deviceTypeIcon140);
    }

    public static void initFanLevels(){
        // Keys come from FanLevel.getValue, so they change if those enum values change; other
        // strings give -1.
        fanLevelByName.put(FanLevel.LOW.getValue(), ResourceIds.fanLevelLow);
        fanLevelByName.put(FanLevel.MEDIUM.getValue(), ResourceIds.fanLevelMedium);
        fanLevelByName.put(FanLevel.HIGH.getValue(), ResourceIds.fanLevelHigh);
    }

    public static void initDeviceTypeNames(){
        // DT_OTHER maps to deviceOther, which is not the fallback getDeviceTypeByName returns for
        // unknown names; that fallback is deviceDefault.
        deviceTypeByName.put("DT_OTHER", ResourceIds.deviceOther);
        deviceTypeByName.put("DT_AIR_CONDITIONER", ResourceIds.deviceAirConditioner);
        deviceTypeByName.put("DT_AIR_FRESHENER", ResourceIds.deviceAirFreshener);
        deviceTypeByName.put("DT_AIR_PURIFIER", ResourceIds.deviceAirPurifier);
        deviceTypeByName.put("DT_CAMERA", ResourceIds.deviceCamera);
        deviceTypeByName.put("DT_COFFEE_MAKER", ResourceIds.deviceCoffeeMaker);
        deviceTypeByName.put("DT_COOCKTOP", ResourceIds.deviceCooktop);
        deviceTypeByName.put("DT_CURTAIN", ResourceIds.deviceCurtain);
        deviceTypeByName.put("DT_DISHWASHER", ResourceIds.deviceDishwasher);
        deviceTypeByName.put("DT_DRYER", ResourceIds.deviceDryer);
        deviceTypeByName.put("DT_FAN", ResourceIds.deviceFan);
        deviceTypeByName.put("DT_FREEZER", ResourceIds.deviceFreezer);
        deviceTypeByName.put("DT_GAME_CONSOLE", ResourceIds.deviceGameConsole);
        deviceTypeByName.put("DT_GARAGE_DOOR", ResourceIds.deviceGarageDoor);
        deviceTypeByName.put("DT_HOOD", ResourceIds.deviceHood);
        deviceTypeByName.put("DT_LAMP", ResourceIds.deviceLamp);
        deviceTypeByName.put("DT_LIGHT", ResourceIds.deviceLight);
        deviceTypeByName.put("DT_LOCK", ResourceIds.deviceLock);
        deviceTypeByName.put("DT_MICROWAVE", ResourceIds.deviceMicrowave);
        deviceTypeByName.put("DT_OUTLET", ResourceIds.deviceOutlet);
        deviceTypeByName.put("DT_OVEN", ResourceIds.deviceOven);
        deviceTypeByName.put("DT_RADIATOR", ResourceIds.deviceRadiator);
        deviceTypeByName.put("DT_REFRIGERATOR", ResourceIds.deviceRefrigerator);
        deviceTypeByName.put("DT_ROUTER", ResourceIds.deviceRouter);
        deviceTypeByName.put("DT_SCREEN", ResourceIds.deviceScreen);
        deviceTypeByName.put("DT_SECURITY_SYSTEM", ResourceIds.deviceSecuritySystem);
        deviceTypeByName.put("DT_SHUTTER", ResourceIds.deviceShutter);
        deviceTypeByName.put("DT_SPEAKER", ResourceIds.deviceSpeaker);
        deviceTypeByName.put("DT_SPRINKLER", ResourceIds.deviceSprinkler);
        deviceTypeByName.put("DT_STB", ResourceIds.deviceStb);
        deviceTypeByName.put("DT_STREAMING_DEVICE", ResourceIds.deviceStreamingDevice);
        deviceTypeByName.put("DT_THERMOSTAT", ResourceIds.deviceThermostat);
        deviceTypeByName.put("DT_TV", ResourceIds.deviceTv);
        deviceTypeByName.put("DT_VALVE", ResourceIds.deviceValve);
        deviceTypeByName.put("DT_WASHER", ResourceIds.deviceWasher);
        deviceTypeByName.put("DT_WATER_HEATER", ResourceIds.deviceWaterHeater);
    }

    public static void initCoveringNames(){
        // Six of the nine covering names share coveringDefault, and only the three drapery
        // variants differ. "Garage door" gives coveringDefault, while "DT_GARAGE_DOOR" gives
        // deviceGarageDoor.
        deviceTypeByName.put("Roller shade", ResourceIds.coveringDefault);
        deviceTypeByName.put("Blinds", ResourceIds.coveringDefault);
        deviceTypeByName.put("Drapery left", ResourceIds.coveringDraperyLeft);
        deviceTypeByName.put("Drapery right", ResourceIds.coveringDraperyRight);
        deviceTypeByName.put("Drapery middle", ResourceIds.coveringDraperyMiddle);
        deviceTypeByName.put("Awing", ResourceIds.coveringDefault);
        deviceTypeByName.put("Garage door", ResourceIds.coveringDefault);
        deviceTypeByName.put("Projector", ResourceIds.coveringDefault);
        deviceTypeByName.put("Sheer horizontal", ResourceIds.coveringDefault);
    }

    public static void initCategoryTitles(){
        // Eleven entries with no ALL, unlike categoryIconByType.
        categoryTitleByType.put(Category.DEFAULT, ResourceIds.categoryDefault);
        categoryTitleByType.put(Category.FAVORITES, ResourceIds.categoryFavorites);
        categoryTitleByType.put(Category.LIGHTNING, ResourceIds.categoryLightning);
        categoryTitleByType.put(Category.COMFORT, ResourceIds.categoryComfort);
        categoryTitleByType.put(Category.MOOD, ResourceIds.categoryMood);
        categoryTitleByType.put(Category.SHADES_AND_COVERS, ResourceIds.categoryShadesAndCovers);
        categoryTitleByType.put(Category.CLIMATE, ResourceIds.categoryClimate);
        categoryTitleByType.put(Category.SAFETY_AND_SECURITY, ResourceIds.categorySafetyAndSecurity);
        categoryTitleByType.put(Category.SCHEDULED, ResourceIds.categoryScheduled);
        categoryTitleByType.put(Category.ENERGY_MANAGEMENT, ResourceIds.categoryEnergyManagement);
        categoryTitleByType.put(Category.GARDEN, ResourceIds.categoryGarden);
    }

    public static void initCategoryIcons(){
        // ALL is present here, so getCategoryIcon(Category.ALL) never reaches the categoryOther
        // fallback.
        categoryIconByType.put(Category.ALL, StringIds2.categoryAll);
        categoryIconByType.put(Category.DEFAULT, StringIds2.categoryDefault);
        categoryIconByType.put(Category.FAVORITES, StringIds2.categoryFavorites);
        categoryIconByType.put(Category.LIGHTNING, StringIds2.categoryLightning);
        categoryIconByType.put(Category.COMFORT, StringIds2.categoryComfort);
        categoryIconByType.put(Category.MOOD, StringIds2.categoryMood);
        categoryIconByType.put(Category.SHADES_AND_COVERS, StringIds2.categoryShadesAndCovers);
        categoryIconByType.put(Category.CLIMATE, StringIds2.categoryClimate);
        categoryIconByType.put(Category.SAFETY_AND_SECURITY, StringIds2.categorySafetyAndSecurity);
        categoryIconByType.put(Category.SCHEDULED, StringIds2.categoryScheduled);
        categoryIconByType.put(Category.ENERGY_MANAGEMENT, StringIds2.categoryEnergyManagement);
        categoryIconByType.put(Category.GARDEN, StringIds2.categoryGarden);
    }

    public static int getFanLevel(String fanLevelValue){
        // containsKey guards get, so only stored keys are read; a miss returns -1.
        if (fanLevelByName.containsKey(fanLevelValue)) {
            return fanLevelByName.get(fanLevelValue);
        }
        return -1;
    }

    public static int getAcMode(String acModeValue){
        // Returns -1 for anything but the two ACMode values stored by initAcModes.
        if (acModeByName.containsKey(acModeValue)) {
            return acModeByName.get(acModeValue);
        }
        return -1;
    }

    public static int getDeviceTypeByName(String deviceTypeName){
        if (deviceTypeByName.containsKey(deviceTypeName)) {
            return deviceTypeByName.get(deviceTypeName);
        }
        // Both DT_ names and covering names resolve here; anything else falls back to
        // deviceDefault.
        return ResourceIds.deviceDefault;
    }

    public static int getCategoryIcon(Category category){
        if (categoryIconByType.containsKey(category)) {
            return categoryIconByType.get(category);
        }
        // Fallback for categories missing from the icon table; with every listed Category stored,
        // only unlisted values reach it.
        return StringIds2.categoryOther;
    }

    public static int getCategoryTitle(Category category){
        if (categoryTitleByType.containsKey(category)) {
            return categoryTitleByType.get(category);
        }
        // Category.ALL has no title entry and lands here, getting the same id as DEFAULT.
        return ResourceIds.categoryDefault;
    }

    public static int getAlarmModeId(String mode){
        if (modeByName.containsKey(mode)) {
            return modeByName.get(mode);
        }
        // 0 marks a miss, for example for "silence_mode" or null.
        return 0;
    }

    public static int getModeId(String status){
        if (modeCodeByName.containsKey(status)) {
            return modeCodeByName.get(status);
        }
        // Misses give 0 here but -1 from getLabelResId, so callers cannot share one not-found
        // check across these getters.
        return 0;
    }

    public static int getCategoryId(String categoryName){
        if (categoryByName.containsKey(categoryName)) {
            return categoryByName.get(categoryName);
        }
        // Same keys and fallback as getCategoryCode below.
        return 0;
    }

    public static int getLabelResId(String mode){
        if (labelResByName.containsKey(mode)) {
            return labelResByName.get(mode);
        }
        // Also -1 for manage_statuses, which exists only in modeByName.
        return -1;
    }

    public static boolean isCategory(String category){
        // True exactly when getCategoryId would return a stored id rather than the 0 fallback.
        return categoryByName.containsKey(category);
    }

    public static List<ButtonConfiguration> getDeviceTypes(){
        // Returns the shared list itself, not a copy, so a caller that changes it changes it for
        // every later caller.
        return deviceTypes;
    }

    public static int getModeByIndex(int index){
        if (modeByIndex.containsKey(index)) {
            return modeByIndex.get(index);
        }
        // Indexes outside 0 to 19 return 0.
        return 0;
    }

    public static int getLegacyMode(int index){
        if (legacyModeByIndex.containsKey(index)) {
            return legacyModeByIndex.get(index);
        }
        // Same bounds as getModeByIndex: outside 0 to 19 the result is 0.
        return 0;
    }

    /**
     * The device must not be null. Returns -1 when it has no ZType. Secondary is tested before
     * primary, so a type both checks accept gets the secondary icon; every other type is left to
     * RoomTypes.
     */
    public static int getDeviceTypeOfDevice(ZoneMember device) {
        int deviceTypeRes = -1;
        if(device.getZType() != null) {
            if(DeviceTreeUtils.isSecondaryType(device.getZType())) {
                deviceTypeRes = ResourceIds.secondaryTypeIcon;
            } else if(DeviceTreeUtils.isPrimaryType(device.getZType())) {
                deviceTypeRes = ResourceIds.primaryTypeIcon;
            } else {
                deviceTypeRes = RoomTypes.getIconResIdForType(device.getZType());
            }
        }
        return deviceTypeRes;
    }

    public static MutableLookupMap<Integer, Integer> getModeIndexMap(){
        // Exposes the live index map, so callers can read or change the same entries
        // getModeByIndex uses.
        return modeByIndex;
    }

    public static int getCategoryCode(String categoryName){
        if (categoryByName.containsKey(categoryName)) {
            // Same lookup and fallback as getCategoryId.
            return categoryByName.get(categoryName);
        }
        return 0;
    }
}
