/*
 * Builds slash-separated MQTT topic prefixes by joining strings. A static factory starts the
 * string, then the with methods append segments and return the same object, so calls chain. Every
 * with method changes the instance it is called on, so a Tag shared between holders changes for
 * all of them. asPath hands the result to Topic with the leading slash removed.
 */
package com.smarthome.stratus.mqtt.message;

/**
 * Class with helper methods to build tag strings.
 */
public class Tag {

    public String tag;

    public Tag() {
        this("");
    }

    /**
     * The string is stored as given; every factory except empty() starts it with a slash, which
     * asPath relies on.
     */
    public Tag(String tag) {
        this.tag = tag;
    }

    public static Tag forBackend(String id) {
        return new Tag("/oblo/" + id + "/svc/bck");
    }

    public static Tag forAlarm(String id) {
        return new Tag("/oblo/users/" + id + "/svc/alarm");
    }

    public static Tag forMultimedia() {
        return new Tag("/svc/multimedia");
    }

    public static Tag forNotifier(String id) {
        return new Tag("/oblo/users/" + id + "/svc/notifier");
    }

    public static Tag forAccount(String acctId) {
        return new Tag("/oblo/" + acctId);
    }

    public static Tag forUds(String acctId) {
        return new Tag("/oblo/" + acctId + "/svc/uds");
    }

    public static Tag empty() {
        return new Tag();
    }

    public static Tag forAuth(String userid) {
        return new Tag("/oblo/users/" + userid + "/svc/auth");
    }

    public static Tag forRds() {
        return new Tag("/svc/rds");
    }

    public static Tag forAccountRds(String acctId) {
        return new Tag("/oblo/" + acctId + "/svc/rds");
    }

    public static Tag forTe(String id) {
        return new Tag("/oblo/" + id + "/svc/te");
    }

    public static Tag forCrm(String id) {
        return new Tag("/oblo/users/" + id + "/svc/crm");
    }

    public static Tag forWps(String id) {
        return new Tag("/oblo/" + id + "/svc/wps");
    }

    public Tag withModule(ModuleId moduleId) {

        tag += "/" + moduleId.toString();
        return this;
    }

    public Tag withClient(String client) {

        tag += "/cli/" + client;
        return this;
    }

    /**
     * Members get an "/m-" prefix and clients "/cli/": withClientOrMember(true, "x") appends
     * "/m-x", while false appends "/cli/x".
     */
    public Tag withClientOrMember(boolean isMember, String id) {

        tag += (isMember ? "/m-" : "/cli/") + id;
        return this;
    }

    public Tag withGateway(String gateway) {

        tag += "/gtw/" + gateway;
        return this;
    }

    public Tag withSegment(String segment) {

        tag += "/" + segment;
        return this;
    }

    /**
     * Drops the first character, so "/oblo/a1/gtw/g7" becomes "oblo/a1/gtw/g7"; on an empty tag
     * with no segments, substring(1) throws StringIndexOutOfBoundsException.
     */
    public String asPath() {
        return tag.substring(1);
    }

    @Override
    public String toString() {
        return "Tag{" +
                "mTagString='" + tag + '\'' +
                '}';
    }
}
