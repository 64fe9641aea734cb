// Stand-in for skin-support (skin.support), which no registry serves here: a view that redraws
// itself with the skin in use.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
