// Stand-in for Play services Tasks: the OnFailureListener under the name the app calls it by.
package Y3;

import com.google.android.gms.tasks.OnFailureListener;

public interface d_2 extends OnFailureListener {
}
