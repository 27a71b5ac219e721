package response;

/**
 * Dispatches a parsed response to the matching {@link ResponseListener} callback.
 */
public interface ResponseHandler {
    /**
     * Hands this response to the listener method that accepts it.
     *
     * @param listener listener that receives the response
     */
    void dispatch(ResponseListener listener);
}
