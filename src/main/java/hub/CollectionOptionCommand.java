/*
 * Builds a "set_collection_option" request from two ints, kept as public fields and added to the
 * inherited params as "pin_mode" and "collection_type", in that order.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "set_collection_option"; its parameters are the constructor arguments.
 */
public class CollectionOptionCommand extends BaseCommand<ResponseBody> {
    public final int pinMode;
    public final int collectionType;

    public CollectionOptionCommand(int pinMode, int collectionType) {
        // ResponseBody.class is the reply class given to the base class and matches the type
        // argument.
        super(CommandType.COMMAND, "set_collection_option", ResponseBody.class);
        this.pinMode = pinMode;
        this.collectionType = collectionType;
        params.addNumber("pin_mode", pinMode);
        params.addNumber("collection_type", collectionType);
    }
}
