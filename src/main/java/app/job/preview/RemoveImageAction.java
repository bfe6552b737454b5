package app.job.preview;

import androidx.recyclerview.widget.RecyclerView;

import app.jobs.model.Image;

import j.j_2;
import j.p.b.l_2;
import j.p.c.g_2;
import j.p.c.h_2;
import j.t.e_2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Removes the image at the given index from the fragment's list and refreshes the adapter.
 */
public final class RemoveImageAction extends h_2 implements l_2<Integer, j_2> 
{
    public final PostJobStepOneFragment owner;

    @Override
    public j_2 c(Integer index) 
	{
		PostJobStepOneFragment $this$removeImage = owner; 
		String imagePath = $this$removeImage.imageList.get(index); 
		String imageUrl = imagePath; 
		// Only paths starting with "http" are stored on the job detail; local picks exist only in
		// imageList, so only those are filtered out of jobDetail.images.
		if (e_2.z(imageUrl, "http", false, 2)) { 
			ArrayList<Image> newImages = new ArrayList<>(); 
			Iterator<Image> iterator = $this$removeImage.jobDetail.images.iterator(); 

			while (iterator.hasNext()) { 
				Image it = iterator.next(); 
				if (!g_2.a(imageUrl, it.imageUrl)) {
					newImages.add(it);
				}
			}
			$this$removeImage.jobDetail.images = newImages; 
		}
		
		// intValue() is needed so that remove(int) runs by position and not remove(Object).
		$this$removeImage.imageList.remove(index.intValue()); 
		RecyclerView.e_2 imageAdapter = $this$removeImage.imageAdapter; 
		g_2.c(imageAdapter); 
		imageAdapter.a_4.b(); 
        return j_2.a;
    }

    public RemoveImageAction(PostJobStepOneFragment owner) {
        super(1);
        this.owner = owner;
    }
}
