package app.model2;

/**
 * The state of a firmware upgrade campaign of the gateway: the campaign, the offered version and
 * its description, and whether the upgrade is still pending or done.
 */
public class FirmwareUpgradeInfo {

    public String campaignId;
    public Boolean pending;
    public String softwareVersion;
    public Boolean upgraded;
    public SoftwareDescription softwareDescription;

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public Boolean getPending() {
        return pending;
    }

    public void setPending(Boolean pending) {
        this.pending = pending;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public Boolean getUpgraded() {
        return upgraded;
    }

    public void setUpgraded(Boolean upgraded) {
        this.upgraded = upgraded;
    }

    public SoftwareDescription getSoftwareDescription() {
        return softwareDescription;
    }

    public void setSoftwareDescription(SoftwareDescription softwareDescription) {
        this.softwareDescription = softwareDescription;
    }
}
