/*
 * Pairs an integer type code with a variable list of arguments.
 */
package app.pay.bridge;

public class SceneEvent {
    public int type;
    public Object[] args;

    public SceneEvent(int i,Object... args) {
        type=i;
        // Calling with only the type gives an empty array here.
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public int getType() {
        return type;
    }
}
