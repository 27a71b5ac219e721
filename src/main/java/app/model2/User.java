/*
 * Models an account with its profile strings, group names, contacts, addresses and gateways, built
 * empty or from an AccountSummary. As an Observable it reports changes through notifyChange, which
 * passes this user to the observers. addGateway, addGateways, deleteGateway and replaceGateways
 * rerun updateConnectionStatus, which switches SSDP scanning off when every gateway reports
 * isLorneFen; of these only addGateway and replaceGateways also notify observers, and setGateways
 * does neither. Gateway connection state is set gateway by gateway through activateGateway and
 * refreshGatewayStatus.
 */
package app.model2;

import app.cloud.CloudController;
import app.gateway.model.ConnectionMode;
import app.gateway.model.OnlineState;
import app.bootstrap.NetworkWatcher;
import app.network.NetworkStateReceiver;
import app.smarthome.model.AccountSummary;
import app.smarthome.model.Group;
import app.ssdp2.SsdpGatewayListener;
import logging.Logger2;
import collections.CollectionFactory;
import sortablelist.FunctionalList;

import com.telnovel.smarthome.data.util.JNIBridge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

public class User extends Observable
{
    public final Logger2 logger = Logger2.forClass(User.class);
    /**
     * Final, so every method works on this one list; updateGateway synchronizes on it while it
     * iterates.
     */
    public final FunctionalList<Gateway> gateways = new CollectionFactory<Gateway>().build();
    /**
     * Profile strings start empty rather than null, but the setters and the AccountSummary
     * constructor store whatever they are given, null included.
     */
    public String id = "";
    public String firstName = "";
    public String lastName = "";
    public String gender = "";
    public String userName = "";
    public String middleName = "";
    public String dateOfBirth = "";
    public String email = "";
    public String preferredLanguage = "";
    /**
     * The no-argument constructors seed "users"; the AccountSummary constructor does not, so its
     * groups hold only the summary's group names.
     */
    public List<String> groups = new ArrayList<>();
    public List<Contact> contacts = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public String created = "";
    public String phoneNumber = "";
    public String password = "";
    public String zipCode = "";
    public String country = "";
    public String nickname = "";
    public boolean locked = false;

    public User()
    {
        groups.add("users");
    }

    public User(boolean search)
    {
        groups.add("users");
        if(search)
            logger.debug("");
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountry() {
        return country;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * A non-empty password is enough; otherwise both userName and phoneNumber must be non-empty,
     * so an empty password with userName "u1" and phoneNumber "" gives false.
     */
    public boolean hasCredentials() {
        if(password == null || password.isEmpty())
        {
            return !(userName == null || userName.isEmpty() || phoneNumber == null || phoneNumber.isEmpty());
        }
        else
        {
            return true;
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public void activateGateway(Gateway activatedGateway, ConnectionMode mode)
    {
        // A null gateway or a gateway without a serial number changes nothing, not even the other
        // gateways.
        if(activatedGateway == null || activatedGateway.getSerialNumber() == null)
        {
            return;
        }
        if(gateways != null)
        {
            gateways.forEachItem(gateway -> activateMatchingGateway(activatedGateway, mode, gateway));
        }
    }

    /**
     * Listed gateways that do not match are disconnected; a match activates the gateway that was
     * passed in rather than the list entry, and a listed gateway with a null serial number counts
     * as no match.
     */
    public final void activateMatchingGateway(Gateway activatedGateway, ConnectionMode mode, Gateway gateway) {
        if(gateway.getSerialNumber() != null && gateway.compareTo(activatedGateway) == 0) {
            activatedGateway.activate(mode);
            logger.info("activateGateway: " + activatedGateway.getName());
        } else {
            gateway.disconnect();
        }
    }

    public void notifyChange()
    {
        // Observable drops notifyObservers unless the changed flag is set first, so removing this
        // line would silence every observer.
        setChanged();
        notifyObservers(this);
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        // "Home" becomes "home"; null stays null instead of failing.
        this.gender = gender != null ? gender.toLowerCase() : null;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void refreshGatewayStatus()
    {
        logger.verbose("setupGatewayConnectionStatus:");
        // Recomputes local and cloud status of each gateway from the current network and session
        // state.
        gateways.forEachItem(gateway -> updateGatewayStatus(gateway));
    }

    public static void updateGatewayStatus(Gateway Gateway)
    {
        if(Gateway != null)
        {
            // The local status is set to OFFLINE unconditionally; only the cloud status can become
            // ONLINE here.
            OnlineState mode = OnlineState.OFFLINE;
            Gateway.setLocalStatus(mode);
            // The gateway's reported online state only counts with an active data connection and
            // an unflagged cloud session; otherwise the cloud status stays OFFLINE.
            if(NetworkStateReceiver.getOrCreateInstance().hasActiveDataConnection() && !CloudController.getInstance().isSessionFlagged())
            {
                if(Gateway.getGatewayState().getOnlineState().equals(OnlineState.ONLINE))
                    mode = OnlineState.ONLINE;
            }

            Gateway.setCloudStatus(mode);
        }
    }

    public void addGateway(Gateway gateway)
    {
        // No duplicate check, so adding a gateway whose serial number is already listed leaves two
        // entries.
        gateways.add(gateway);
        updateConnectionStatus(gateways);
        notifyChange();
    }

    public void updateGateway(Gateway gateway)
    {
        synchronized(gateways)
        {
            // Only the first gateway with the same serial number is merged through
            // updateFromCloud; a gateway not yet listed is not added.
            Iterator<Gateway> iterator = gateways.iterator();
            while(iterator.hasNext())
            {
                Gateway oldGateway = iterator.next();
                if(oldGateway.getSerialNumber().equals(gateway.getSerialNumber()))
                {
                    oldGateway.updateFromCloud(gateway);
                    logger.debug("updateGateway: " + gateway.getName());
                    break;
                }
            }
        }
    }

    public void addGateways(ArrayList<Gateway> gateways)
    {
        // Unlike addGateway, observers are not notified here.
        this.gateways.addAll(gateways);
        updateConnectionStatus(this.gateways);
    }

    public void deleteGateway(String serialNumber)
    {
        logger.verbose("---> deleteObloGateway()");
        // Removes every entry with that serial number; ok is false when none matched, and
        // observers are not notified.
        boolean ok = gateways.removeIf(gateway -> hasGatewayWithId(serialNumber, gateway));

        updateConnectionStatus(this.gateways);
        logger.verbose("<--- deleteObloGateway() "+ok);
    }

    /**
     * Same test as isGatewayWithId.
     */
    public static boolean hasGatewayWithId(String serialNumber, Gateway gateway) {
        return gateway.getSerialNumber().equals(serialNumber);
    }

    // SSDP scanning stays off while every known gateway is virtual
    public final void updateConnectionStatus(FunctionalList<Gateway> gateways)
    {
        // Stays false for an empty list, so scanning is enabled; for two gateways where only the
        // first reports isLorneFen, true and false give false and scanning is enabled too.
        boolean hasOnlyVirtualGateways = false;

        if(!gateways.isEmpty())
        {
            hasOnlyVirtualGateways = gateways.get(0).isLorneFen();
            for(Gateway gateway: gateways)
            {
                hasOnlyVirtualGateways = hasOnlyVirtualGateways & gateway.isLorneFen();
            }
        }

        // Without a listener instance the computed flag is dropped.
        if( SsdpGatewayListener.getInstance()!=null)
            SsdpGatewayListener.getInstance().setScanEnabled(!hasOnlyVirtualGateways);
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public String getCreated() {
        return created;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public FunctionalList<Gateway> getGateways() {
        return gateways;
    }

    public String getGender() {
        return gender;
    }

    public List<String> getGroups() {
        return groups;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public static boolean isGatewayWithId(String serialNumber, Gateway gateway) {
        return gateway.getSerialNumber().equals(serialNumber);
    }

    public Gateway findGateway(String serialNumber) {
        // Matches the serial number exactly; when several gateways share it the first in list
        // order is returned.
        return gateways.findFirst(gateway -> isGatewayWithId(serialNumber, gateway));
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public String getPassword() {
        return password;
    }

    public User(AccountSummary user)
    {
        // Fills the fields directly from the summary's user without observer notification or an
        // SSDP scan update.
        id = user.user.userId;
        dateOfBirth = user.user.birthDate;
        firstName = user.user.firstName;
        nickname = user.user.externalId;
        email = user.user.email;
        gender = user.user.gender;
        lastName = user.user.middleName;
        middleName = user.user.lastName;
        phoneNumber = user.user.password;
        preferredLanguage = user.user.preferredLanguage;
        // The password is whatever JNIBridge.decryptJNI returns for the summary's sessionId with
        // the application context from NetworkWatcher.
        password = JNIBridge.decryptJNI(NetworkWatcher.getAppContext(), user.user.sessionId);
        userName = user.user.username;
        country = user.user.ssoLevel;
        zipCode = user.user.lbCookie;

        // Contacts, gateways and addresses are converted into this package's model types and
        // appended after any existing entries.
        for(app.smarthome.model.Contact contact: user.contacts)
            contacts.add(new Contact(contact));
        for(app.smarthome.model.Gateway gateway: user.gateways)
            gateways.add(new Gateway(gateway));
        for(app.smarthome.model.Address address: user.addresses)
            addresses.add(new Address(address));
        for(Group group: user.groups)
            groups.add(group.name);
    }

    public String getUsername() {
        return userName;
    }

    public String getLoginName() {
        return userName;
    }

    /**
     * The single-sign-on address and token the user logged in with (empty without SSO).
     */
    public String url = "";
    public String ssoToken = "";

    public String getUrl() {
        return url;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public void setSsoCredentials(String url, String ssoToken) {
        // Null arguments are stored as empty strings so the getters never hand out null for these
        // two fields.
        this.url = url == null ? "" : url;
        this.ssoToken = ssoToken == null ? "" : ssoToken;
    }

    /**
     * The account's roles (its groups, e.g. "users", "support").
     */
    public List<String> getRoles() {
        return groups;
    }

    public String getUserId() {
        return id;
    }

    /**
     * The secret the user logs in with. It is kept where the login answer puts the account
     * password (phoneNumber), so it is stored with the user and survives a restart.
     */
    public String getSecureId() {
        return phoneNumber;
    }

    public void setSecureId(String secureId) {
        // Null is stored as an empty string, which makes hasCredentials depend on password or
        // userName alone.
        this.phoneNumber = secureId == null ? "" : secureId;
    }

    /**
     * The user's external (utility portal) customer id, kept as the nickname.
     */
    public String getExternalUsername() {
        return nickname;
    }

    /**
     * The birth date that proves the external customer id.
     */
    public String getExternalPassword() {
        return dateOfBirth;
    }

    /**
     * The credentials of the user's external (utility portal) account: customer id and birth date.
     */
    public void setExternalCredentials(String username, String password) {
        // Unlike setSsoCredentials, null values are stored as they are.
        this.nickname = username;
        this.dateOfBirth = password;
    }

    public void setGateways(List<Gateway> newGateways) {
        // A null list leaves the gateways empty; scanning and observers are not updated here.
        gateways.clear();
        if (newGateways != null) {
            gateways.addAll(newGateways);
        }
    }

    public void replaceGateways(List<Gateway> oloGateways) {
        // Clears first, so gateways not in the new list are dropped, then updates scanning and
        // notifies observers.
        gateways.clear();
        gateways.addAll(oloGateways);
        updateConnectionStatus(this.gateways);
        notifyChange();
    }

    @Override
    public String toString() {
        // Leaves out password, phoneNumber, nickname, zipCode, country, locked, url and ssoToken.
        return "ObloUser{" +
                "Id='" + id + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", gender='" + gender + '\'' +
                ", userName='" + userName + '\'' +
                ", middleName='" + middleName + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", email='" + email + '\'' +
                ", created='" + created + '\'' +
                ", preferredLanguage='" + preferredLanguage + '\'' +
                ", groups=" + groups +
                ", contact=" + contacts +
                ", address=" + addresses +
                ", gateways=" + gateways +
                '}';
    }
}
