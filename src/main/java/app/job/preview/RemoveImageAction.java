/*
 * Removes the picture at a given position from the fragment's image list and refreshes the
 * adapter. A URL starting with "http" is also dropped from the job detail's images.
 */
package app.job.preview;

import androidx.recyclerview.widget.RecyclerView;

import app.jobs.model.Image;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;

public final class RemoveImageAction extends Lambda<Unit> implements Function1<Integer, Unit> 
{
    public final PostJobStepOneFragment owner;

    @Override
    public Unit invoke(Integer index) 
	{
		String imageUrl = owner.getImageList().get(index); 
		if (StringsKt.startsWith(imageUrl, "http", false)) { 
			ArrayList<Image> newImages = new ArrayList<>(); 
			Iterator<Image> iterator = owner.getJobDetail().images.iterator(); 

			while (iterator.hasNext()) { 
				Image it = iterator.next(); 
				// Every image with an equal URL is dropped, so duplicates all go at once.
				if (!Intrinsics.areEqual(imageUrl, it.imageUrl)) {
					newImages.add(it);
				}
			}
			owner.getJobDetail().images = newImages; 
		}
		
		// intValue() selects remove(int) by position; passing the Integer would call
		// remove(Object) instead.
		owner.getImageList().remove(index.intValue()); 
		RecyclerView.Adapter imageAdapter = owner.getImageAdapter(); 
		Intrinsics.checkNotNull(imageAdapter); 
		imageAdapter.notifyDataSetChanged(); 
        return Unit.INSTANCE;
    }

    public RemoveImageAction(PostJobStepOneFragment owner) {
        super(1);
        this.owner = owner;
    }
}
