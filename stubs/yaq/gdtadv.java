// Stand-in for an outside native dispatch bridge (its native library is not in the tree).
package yaq;

public class gdtadv {
    public static void getVresult(int index, int isStatic, Object... args) {
    }

    public static Object getobjresult(int index, int isStatic, Object... args) {
        return null;
    }

    public static boolean getZresult(int index, int isStatic, Object... args) {
        return false;
    }

    public static int getIresult(int index, int isStatic, Object... args) {
        return 0;
    }
}
