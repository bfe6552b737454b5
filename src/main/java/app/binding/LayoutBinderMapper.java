/*
 * Maps a layout resource id to the binding class built for it, so the data binding framework can
 * create a binding for an inflated view. A static table turns each of eighteen layout resource ids
 * into a local number from 1 to 18. getDataBinder looks the id up, then checks the root view's tag
 * against the one string expected for that layout before constructing the matching binding.
 * Layouts missing from the table yield null, and collectDependencies supplies one more mapper for
 * the framework to consult. The table is filled once in the static initializer, before either
 * method can run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.th.hotjob.R;

import java.util.ArrayList;
import java.util.List;

public class LayoutBinderMapper extends DataBinderMapper {

    /**
     * Values are the case numbers used by the switch in getDataBinder. Each must be unique and
     * above zero, because SparseIntArray.get returns 0 for a missing key and 0 is read as not one
     * of these layouts. The capacity matches the eighteen entries, so adding a layout means adding
     * a put, a case and a tag check together.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(18);
    static {
        layoutIds.put(R.layout.activity_fragment, 1);
        layoutIds.put(R.layout.favorite_fragment, 2);
        layoutIds.put(R.layout.home_fragment, 3);
        layoutIds.put(R.layout.login_fragment, 4);
        layoutIds.put(R.layout.notify_detail_fragment, 5);
        layoutIds.put(R.layout.notify_list_fragment, 6);
        layoutIds.put(R.layout.otp_fragment, 7);
        layoutIds.put(R.layout.post_fragment, 8);
        layoutIds.put(R.layout.post_job_1_fragment, 9);
        layoutIds.put(R.layout.post_job_2_fragment, 10);
        layoutIds.put(R.layout.post_job_map_fragment, 11);
        layoutIds.put(R.layout.post_job_preview_fragment, 12);
        layoutIds.put(R.layout.profile_fragment, 13);
        layoutIds.put(R.layout.register_fragment, 14);
        layoutIds.put(R.layout.search_detail_fragment, 15);
        layoutIds.put(R.layout.search_fragment, 16);
        layoutIds.put(R.layout.search_list_fragment, 17);
        layoutIds.put(R.layout.search_map_fragment, 18);
    }

    /**
     * Returns a fresh one-element list holding the base adapters mapper, so the framework also
     * asks that mapper for bindings this table does not cover.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }

    /**
     * Looks up the layout, requires a tag on the root view, and returns a new binding only when
     * the tag matches that layout's expected string. For example, R.layout.home_fragment maps to
     * 3, so the tag must equal "layout/home_fragment_0"; otherwise an IllegalArgumentException
     * naming the received tag is thrown.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id gives 0 here, which skips straight to the null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag check runs before the switch, so a known layout whose root has no tag fails
            // with this RuntimeException rather than the per-layout message.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns a binding or throws, so none falls into the next; only the
            // values 1 to 18 from the table can reach here.
            switch(localizedLayoutId) {
                case  1:
                    if("layout/activity_fragment_0".equals(tag)) {
                        return new ActivityFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_fragment is invalid. Received: " + tag);
                case  2:
                    if("layout/favorite_fragment_0".equals(tag)) {
                        return new FavoriteFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for favorite_fragment is invalid. Received: " + tag);
                case  3:
                    if("layout/home_fragment_0".equals(tag)) {
                        return new HomeFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
                case  4:
                    if("layout/login_fragment_0".equals(tag)) {
                        return new LoginFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
                case  5:
                    if("layout/notify_detail_fragment_0".equals(tag)) {
                        return new NotifyDetailFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for notify_detail_fragment is invalid. Received: " + tag);
                case  6:
                    if("layout/notify_list_fragment_0".equals(tag)) {
                        return new NotifyListFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for notify_list_fragment is invalid. Received: " + tag);
                case  7:
                    if("layout/otp_fragment_0".equals(tag)) {
                        return new OtpFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for otp_fragment is invalid. Received: " + tag);
                case  8:
                    if("layout/post_fragment_0".equals(tag)) {
                        return new PostFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for post_fragment is invalid. Received: " + tag);
                case  9:
                    if("layout/post_job_1_fragment_0".equals(tag)) {
                        return new PostJob1FragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for post_job_1_fragment is invalid. Received: " + tag);
                case  10:
                    if("layout/post_job_2_fragment_0".equals(tag)) {
                        return new PostJob2FragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for post_job_2_fragment is invalid. Received: " + tag);
                case  11:
                    if("layout/post_job_map_fragment_0".equals(tag)) {
                        return new PostJobMapFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for post_job_map_fragment is invalid. Received: " + tag);
                case  12:
                    if("layout/post_job_preview_fragment_0".equals(tag)) {
                        return new PostJobPreviewFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for post_job_preview_fragment is invalid. Received: " + tag);
                case  13:
                    if("layout/profile_fragment_0".equals(tag)) {
                        return new ProfileFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
                case  14:
                    if("layout/register_fragment_0".equals(tag)) {
                        return new RegisterFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for register_fragment is invalid. Received: " + tag);
                case  15:
                    if("layout/search_detail_fragment_0".equals(tag)) {
                        return new SearchDetailFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_detail_fragment is invalid. Received: " + tag);
                case  16:
                    if("layout/search_fragment_0".equals(tag)) {
                        return new SearchFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_fragment is invalid. Received: " + tag);
                case  17:
                    if("layout/search_list_fragment_0".equals(tag)) {
                        return new SearchListFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_list_fragment is invalid. Received: " + tag);
                case  18:
                    if("layout/search_map_fragment_0".equals(tag)) {
                        return new SearchMapFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_map_fragment is invalid. Received: " + tag);
            }
        }
        // Reached when the layout id is absent from the table.
        return null;
    }

    /**
     * For an array of roots, a null or empty array returns null at once; for a known layout only
     * the first view's tag is checked, throwing when it is missing, and null is returned
     * otherwise.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
