// Working replacement of the photo-crop library's base activity, obfuscated (a.a.a.a.a, named a_2 by the decompiler) as SelectGoodsPhotoActivity extends it: CropBaseActivity under the obfuscated field names.
package a.a.a.a;

import android.content.Intent;
import android.os.Bundle;

import photocrop.library.core.base.CropBaseActivity;

public abstract class a_2 extends CropBaseActivity {
	@Override
	public abstract e getCropParams();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getCropParams().b = getCropParams().output;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		e p = getCropParams();
		p.awaitingResult = p.j;
		super.onActivityResult(requestCode, resultCode, data);
		p.j = p.awaitingResult;
	}
}
