/*
 * Gson model of a failed response: code, params, uid and message are filled only through their
 * @Expose fields. commandName is not exposed, so it keeps "Unknown" until setCommandName runs.
 */
package response;

public class ResponseFailed {

  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName(value = "code")
  private Long code;
  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName(value = "params")
  private final ResponseFailedParams params;
  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName(value = "uid")
  private Integer uid;
  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName(value = "message")
  private String message;

  public String commandName = "Unknown";


  public ResponseFailed() {
    // A response with no params key keeps this empty instance, so params is non-null in that case.
    params = new ResponseFailedParams();
  }

  public Integer getCodeAsInt() {
      // Throws if code was absent; a code past int range wraps, so 4294967297 becomes 1.
      return code.intValue();
  }

  public Long getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public void setCommandName(String commandName) {
      this.commandName = commandName;
  }

  @Override
  public String toString() {
    return "ResponseFailed{" +
         "code=" + code +
         ", params=" + params +
         ", uid=" + uid +
         ", message='" + message + '\'' +
         ", commandName='" + commandName + '\'' +
         '}';
  }

  public static class ResponseFailedParams {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "error")
    private String error = "";
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "text")
    private String text = "";
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "error_code")
    private Integer errorCode = -1;

    public ResponseFailedParams() {}

    @Override
    public String toString() {
      // errorCode is left out of this text.
      return "Params{" +
           "error='" + error + '\'' +
           ", text='" + text + '\'' +
           '}';
    }
  }
}
