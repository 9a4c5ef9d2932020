// Stand-in for the DataBinding runtime's DataBindingUtil: inflates a layout, or sets it as an activity's content,
// and builds its generated binding through the app's DataBinderMapperImpl (found by the app's package name, as the
// build's merged mapper would) and the mappers it depends on.
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataBindingUtil {
    private static final List<DataBinderMapper> MAPPERS = new ArrayList<>();
    private static final Set<Class<?>> LOADED = new HashSet<>();
    private static DataBindingComponent sDefaultComponent;

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) root = parent.getChildAt(parent.getChildCount() - 1);
        return bind(bindingComponent, root, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(sDefaultComponent, content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        if (root.getTag() == null) {
            // The build's layout step tags each data-binding root "layout/<name>_0"; layouts here skip that step.
            root.setTag("layout/" + root.getResources().getResourceEntryName(layoutId) + "_0");
        }
        for (DataBinderMapper mapper : mappers(root.getContext())) {
            ViewDataBinding binding = mapper.getDataBinder(component, root, layoutId);
            if (binding != null) return (T) binding;
        }
        return null;
    }

    private static synchronized List<DataBinderMapper> mappers(Context context) {
        if (MAPPERS.isEmpty()) {
            try {
                add((DataBinderMapper) Class.forName(context.getPackageName() + ".DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No DataBinderMapperImpl in " + context.getPackageName(), e);
            }
        }
        return MAPPERS;
    }

    private static void add(DataBinderMapper mapper) {
        if (!LOADED.add(mapper.getClass())) return;
        MAPPERS.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) add(dependency);
    }
}
