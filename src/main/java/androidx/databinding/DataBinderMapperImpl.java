/*
 * Maps a root view to its binding class by reflection. getLayoutId accepts only tags shaped
 * "layout/<name>_0" and looks the name up as a field of R.layout. getDataBinder goes on only when
 * that id equals the one asked for, then builds BINDING_PACKAGE plus the camel-cased name plus
 * "Impl" and calls its (DataBindingComponent, View) constructor. A view whose tag is missing or
 * not a String gets null.
 */
package androidx.databinding;

import android.view.View;

import com.qifan.ditu.R;

/**
 * Finds the binding of a layout by its root tag "layout/<name>_0": the class
 * com.syrelia.streetmap.databinding.<Name>BindingImpl, where Name is the layout name in camel case.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String BINDING_PACKAGE = "com.syrelia.streetmap.databinding.";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // A String tag that resolves to a different layout, or to none (0), gets null rather than
        // the wrong binding.
        if (!(tag instanceof String) || getLayoutId((String) tag) != layoutId) {
            return null;
        }
        try {
            return (ViewDataBinding) Class.forName(BINDING_PACKAGE + bindingName((String) tag) + "Impl")
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, view);
        } catch (ReflectiveOperationException e) {
            // A missing class, a missing constructor or a constructor that throws all end up here
            // as an unchecked error.
            throw new IllegalStateException("No binding for " + tag, e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views never get a binding here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // getField finds public static fields only, and getInt(null) reads the static value; a
            // name with no such field gives 0.
            return R.layout.class.getField(layoutName(tag)).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }

    private static String layoutName(String tag) {
        return tag.substring("layout/".length(), tag.length() - 2);
    }

    private static String bindingName(String tag) {
        StringBuilder name = new StringBuilder();
        // Example: "layout/activity_search_address_0" gives "activity_search_address", three parts
        // joined as "ActivitySearchAddress"; empty parts from "__" or a leading "_" are skipped.
        for (String part : layoutName(tag).split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return name.append("Binding").toString();
    }
}
