/*
 * Carries one state string, fixed by the constructor and read through getState.
 */
package app.model2;

public class RdaLinkingInfo
{
    public final String state;

    public RdaLinkingInfo(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    @Override
    public String toString() {
        return "ObloRdaLinkingInfo{" +
                "state='" + state + '\'' +
                '}';
    }
}
