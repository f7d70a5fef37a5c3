/*
 * Resolves remote images through a flat on-disk cache whose file names are the URL with slashes
 * turned into underscores. showImage decodes the cached file when one exists. Otherwise it
 * displays the URL through BitmapUtils and starts a separate download to the cache path, so later
 * calls find the file.
 */
package com.telnezo.delivery.cache;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class ImageCache {

	//获取本地的图片路径
	public static String getCachedImagePath(String uri){
		String path = null;
		if(uri != null){
			uri = uri.replace("/", "_");
			path = StorageDirs.getImageCacheDir() + "/" + uri;
			File file = new File(path);
			if(!file.exists()){
				// A null result means a cache miss, either from a null uri or from a file not yet
				// written.
				path = null;
			}
		}
		return path;
	}
	
	// 显示图片
	public static void showImage(String picUrl, ImageView imgView) {
		if(picUrl != null){
			String imgPath = getCachedImagePath(picUrl); 
			if( imgPath == null){
				BitmapUtils bitmapUtils = new BitmapUtils(imgView.getContext());
				bitmapUtils.display(imgView, picUrl);
				downloadImage(picUrl);
				
				
			}else{
				imgView.setImageBitmap(BitmapFactory.decodeFile(imgPath));
			}
		}
	}
	
	//下载指定的网络图片，并自动缓存在指定目录
	public static void downloadImage(String uri){
		try{
			if (uri != null){
				String filename = uri.replace("/", "_");
				//下载过的不需要在下载
				if( getCachedImagePath(filename) != null ){
					return;
				}
				String path = StorageDirs.getImageCacheDir() + "/" + filename ;
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.download(uri, path, new RequestCallBack<File>() {
				
					@Override
					public void onFailure(HttpException error, String msg) {
					
					}
				
					@Override
					public void onSuccess(ResponseInfo<File> response) {
					
					}
				});
			
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
