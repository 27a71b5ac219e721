package app.cache.dao;

import app.smarthome.model.AccountSummary;
import app.smarthome.model.User;

import java.util.List;

public interface SupportedControllerRepository {
    A8.b_2 insertAll(User... accounts);

    A8.o_2<List<AccountSummary>> getAllSupportedControllers();

    A8.b_2 getSupportedControllers(String account);

    A8.b_2 updateControllerLevels(String username, String account, String homeLevel, String floorLevel, String roomRevel);

    A8.b_2 deleteByGatewaySn(String account);

    /**
     * final on an interface parameter does not bind implementations; they may declare type without
     * it.
     */
    A8.b_2 deleteByGatewaySnAndType(String account, final String type);

    A8.b_2 deleteAll();
}
