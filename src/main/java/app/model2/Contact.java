/*
 * One contact point with a label, a value, a type, an id, a default flag and a notification flag.
 * It can be built empty and filled by setters, from four of the values, or from the API contact
 * model, whose contactId and notification fields become id and sendNotification.
 */
package app.model2;

public class Contact {
        public String label;
        public String contact;
        /**
         * Boxed Boolean, so it may be null; unboxing the result of isDefault() into a boolean then
         * throws NullPointerException.
         */
        public Boolean isDefault;
        public String contactType;
        public String id;
        /**
         * Left null by the four-argument constructor; only the API constructor or
         * setSendNotification sets it.
         */
        public Boolean sendNotification;

        public String getContact() {
            return contact;
        }

        public String getContactType() {
            return contactType;
        }

        public String getId() {
            return id;
        }

        public Boolean isDefault() {
            return isDefault;
        }

        public String getLabel() {
            return label;
        }

        public Boolean isSendNotification() {
            return sendNotification;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setContactType(String contactType) {
            this.contactType = contactType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDefault(Boolean aDefault) {
            isDefault = aDefault;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setSendNotification(Boolean sendNotification) {
            this.sendNotification = sendNotification;
        }

    @Override
    public String toString() {
        return "ObloContact{" +
                "label='" + label + '\'' +
                ", contact='" + contact + '\'' +
                ", isDefault=" + isDefault +
                ", contactType='" + contactType + '\'' +
                ", Id='" + id + '\'' +
                ", sendNotification=" + sendNotification +
                '}';
    }

    public Contact() {
        }

        /**
         * id and sendNotification stay null with this constructor.
         */
        public Contact(String label, String contact, Boolean isDefault, String contactType) {
            this.label = label;
            this.contact = contact;
            this.isDefault = isDefault;
            this.contactType = contactType;
        }

        /**
         * apiContact must not be null; each field is copied straight across with no defaults, so
         * nulls in the API object stay null here.
         */
        public Contact(app.smarthome.model.Contact apiContact){
            this.contact = apiContact.contact;
            this.contactType = apiContact.contactType;
            this.sendNotification = apiContact.notification;
            this.label = apiContact.label;
            this.isDefault = apiContact.isDefault;
            this.id = apiContact.contactId;
        }

}
