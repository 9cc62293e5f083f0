/*
 * Looks up Android resources by name rather than by generated id, using Resources.getIdentifier
 * against a Context's package. The resulting ids are then used to inflate layouts, find views and
 * read strings or drawables. Most lookups take a caller Context; some also have a form that uses
 * the static sContext taken from the application. getAttr reads one named attribute from an
 * AttributeSet and converts it to the requested type, resolving resource references along the way.
 */
package xh.sdk.base.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xh.sdk.base.XhString;
import xh.sdk.common.base.AppGlobals;

public class ResourcesUtil {

    /**
     * Captured from AppGlobals when the class first loads, so the application must be available
     * there by then. Every overload without a Context parameter resolves through it.
     */
    public static volatile Context sContext = AppGlobals.getApplication();

    /**
     * With a non-null viewGroup, the layout is attached and LayoutInflater returns viewGroup
     * itself, so T must fit the parent's type. With null, it returns the layout's root view.
     */
    public static <T extends View> T inflateLayoutByName(Context context, String name, ViewGroup viewGroup) {
        int layoutId = getLayoutId(context, name);
        return inflateById(context, layoutId, viewGroup);
    }

    public static <T extends View> T inflateLayoutByName(String name, ViewGroup viewGroup) {
        int layoutId = getLayoutId(name);
        return inflateById(layoutId, viewGroup);
    }

    /**
     * Resolves the name against the package of the parent's context, then searches only the
     * parent's subtree.
     */
    public static <T extends View> T findViewByName(View parent, String name) {
        int layoutId = getId(parent.getContext(), name);
        return parent.findViewById(layoutId);
    }

    public static String getStringByName(Context context, String name) {
        int id = getStringId(context, name);
        // An unknown name yields id 0, for which getString throws Resources.NotFoundException.
        return context.getResources().getString(id);
    }

    public static String getStringByName(String name) {
        int id = getStringId(sContext, name);
        return sContext.getResources().getString(id);
    }

    public static Drawable getDrawableByName(Context context, String name) {
        int id = getDrawableId(context, name);
        return context.getResources().getDrawable(id);
    }

    public static Drawable getDrawableByName(String name) {
        int id = getDrawableId(sContext, name);
        return sContext.getResources().getDrawable(id);
    }

    /**
     * The typed getters differ only in the decrypted type string they pass to getResourceId. Each
     * returns 0 when no resource of that type has the name.
     */
    public static int getLayoutId(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);
    }

    public static int getLayoutId(String resName) {
        return getResourceId(XhString.decrypt("", ""), resName);
    }

    public static int getId(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);
    }

    public static int getId(String resName) {
        return getResourceId(sContext, XhString.decrypt("", ""), resName);
    }

    public static int getDrawableId(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);
    }

    public static int getDrawableId(String resName) {
        return getResourceId(XhString.decrypt("", ""), resName);
    }

    public static int getMipmapId(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);
    }

    public static int getStyleId(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);
    }

    public static int getStringId(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);
    }

    /**
     * Returns the identifier of the colour resource, not a colour value.
     */
    public static int getColorResource(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    public static int getAttrId(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);
    }

    public static int getDimenId(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);
    }

    public static int getAnimId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    /**
     * Only the first attribute whose name equals attrName is used, then the loop stops. If none
     * matches, or cls is not one of the four handled classes, defValue comes back unchanged.
     */
    public static <T> T getAttr(Context context, AttributeSet set, String attrName, Class<T> cls, T defValue) {
        int count = set.getAttributeCount();
        for (int i = 0; i < count; i++) {
            String name = set.getAttributeName(i);
            if (!name.equals(attrName)) {
                continue;
            }
            String value = set.getAttributeValue(i);
            // reference to res
            if (cls.equals(String.class)) {
                // A value carrying the reference prefix has it removed, and the rest is parsed as
                // a numeric resource id. A non-numeric remainder makes parseInt throw
                // NumberFormatException.
                if (value.startsWith(XhString.decrypt("", ""))) {
                    int resID = Integer.parseInt(value.replace(XhString.decrypt("", ""), ""));
                    defValue = (T) context.getResources().getString(resID);
                } else {
                    defValue = (T) value;
                }
            } else if (cls.equals(Boolean.class)) {
                // Boolean.valueOf gives true only for "true" in any letter case; any other text,
                // such as "yes", gives false.
                defValue = (T) Boolean.valueOf(value);
            } else if (cls.equals(Drawable.class)) {
                // Drawable and View values are always parsed as references, without checking for
                // the prefix.
                int resID = Integer.parseInt(value.replace(XhString.decrypt("", ""), ""));
                defValue = (T) context.getResources().getDrawable(resID);
            } else if (cls.equals(View.class)) {
                int resID = Integer.parseInt(value.replace(XhString.decrypt("", ""), ""));
                // Inflated with no parent, so the root's layout parameters from XML are not
                // applied.
                defValue = (T) LayoutInflater.from(context).inflate(resID, null);
            }
            break;
        }

        return defValue;
    }

    private static int getResourceId(Context context, String type, String resName) {
        // Searches only the context's own package, so resources of other packages are never found.
        return context.getResources().getIdentifier(resName, type, context.getPackageName());
    }

    private static int getResourceId(String type, String resName) {
        return sContext.getResources().getIdentifier(resName, type, sContext.getPackageName());
    }

    private static <T extends View> T inflateById(Context context, int layoutId, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(XhString.decrypt(""
                , ""));
        return (T) layoutInflater.inflate(layoutId, viewGroup);
    }

    private static <T extends View> T inflateById(int layoutId, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) sContext.getSystemService(XhString.decrypt(""
                , ""));
        return (T) layoutInflater.inflate(layoutId, viewGroup);
    }
}
