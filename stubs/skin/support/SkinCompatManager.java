// Stand-in for skin-support (skin.support), which no registry serves here. It keeps the name of
// the skin in use; SkinCompatResources then prefers a resource named "<name>_<skin>" of the app's
// own resources (the library's built-in skin way), else the resource itself. Loading a skin
// package from assets is not done: the name is kept and the listener told at once.
package skin.support;

public class SkinCompatManager {

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private static final SkinCompatManager INSTANCE = new SkinCompatManager();
    private String skinName = "";

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    /** The skin in use, without its ".skin" ending ("" for the default). */
    public String getCurSkinName() {
        return skinName;
    }

    /** [strategy] -1 restores the default skin. */
    public Object loadSkin(String name, SkinLoaderListener listener, int strategy) {
        if (listener != null) listener.onStart();
        if (strategy == -1 || name == null) {
            skinName = "";
        } else {
            skinName = name.endsWith(".skin") ? name.substring(0, name.length() - 5) : name;
        }
        if (listener != null) listener.onSuccess();
        return null;
    }

    public void restoreDefaultTheme() {
        skinName = "";
    }
}
