/*
 * Lets the user attach up to three photos of car damage, taken with the camera or picked from the
 * gallery, plus a description, to the DamageCar passed in the intent, and then submit the report.
 * Tapping an empty slot stores its number (1 to 3) in flag and opens a camera/gallery chooser.
 * onActivityResult copies the image into the app's files directory, and setImage shows it.
 * addImage records the path in pathList and starts an async compression, whose callback
 * onImageCompress stores a Base64 JPEG in images at the same index. Both lists hold exactly three
 * entries, where "" marks an empty slot and index = slot − 1. Submit keeps only the filled entries
 * and runs AsyncSaveReportDamages, which reports back through onDamageCar.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannetec.rentcentric.listener.OnDamageCarListener;
import com.lannetec.rentcentric.listener.OnImageCompressListener;
import com.lannetec.rentcentric.model.DamageCar;
import com.lannetec.rentcentric.util.ImageCompressUtil;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.asynctask.AsyncImageCompressUtil;
import com.lannetec.rentcentric.util.asynctask.AsyncSaveReportDamages;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Acts as the click listener for every control, as the save task's listener (onDamageCar) and as
 * the compression task's listener (onImageCompress).
 */
public class DamageReportActivity extends Activity implements View.OnClickListener,OnDamageCarListener,OnImageCompressListener{
	private TextView submit_tv;
	private ImageView back_iv,img1_iv,img2_iv,img3_iv,img_disp1_iv,img_disp2_iv,img_disp3_iv;
	private EditText desc_et;
	/**
	 * Base64 JPEG per slot, filled only once compression finishes; "" means the slot is empty or
	 * still compressing.
	 */
	private ArrayList<String>images;
	/**
	 * Copied image file path per slot, same indexing as images; close buttons delete the file
	 * named here and displayDamageImage loads it.
	 */
	private ArrayList<String>pathList;
	private DamageCar damageCar;
	private Button close1_bt, close2_bt, close3_bt;
	private RelativeLayout img_rel1,img_rel2,img_rel3,rounded_rel1,rounded_rel2,rounded_rel3;
	// path to photo
	private String filepath,outputFilePath;
	private int img_flag;
	/**
	 * Fixed camera target, reused by every capture, so its content must be copied out before the
	 * next capture.
	 */
	private File temp_file;
	/**
	 * Slot number (1 to 3) chosen before launching the camera or gallery, read when the result
	 * arrives; -1 until the first pick.
	 */
	int flag = -1;
	private int del1 = 0,del2 = 1,del3 = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_damage_report);
		initialize();
	}
	/**
	 * Pre-fills both lists with three "" so that remove/add/set at index 0 to 2 never run out of
	 * bounds.
	 */
	private void initialize() {
		filepath = "";
		outputFilePath = "";
		images = new ArrayList<String>();
		pathList = new ArrayList<String>();
		images.add("");
		images.add("");
		images.add("");
		pathList.add("");
		pathList.add("");
		pathList.add("");
		damageCar = new DamageCar();
		// The description and images are written into this DamageCar from the caller's
		// "damage_car_ob" extra, replacing the instance made on the line before.
		damageCar = (DamageCar) getIntent().getSerializableExtra("damage_car_ob");
		temp_file = new File(getExternalCacheDir(), "temp_file.png");
		desc_et = (EditText) findViewById(R.id.description_et);
		submit_tv = (TextView) findViewById(R.id.submit_tv);
		back_iv = (ImageView) findViewById(R.id.back_iv);
		img1_iv = (ImageView) findViewById(R.id.img1_iv);
		img2_iv = (ImageView) findViewById(R.id.img2_iv);
		img3_iv = (ImageView) findViewById(R.id.img3_iv);
		img_disp1_iv = (ImageView) findViewById(R.id.img_disp1_iv);
		img_disp2_iv = (ImageView) findViewById(R.id.img_disp2_iv);
		img_disp3_iv = (ImageView) findViewById(R.id.img_disp3_iv);
		close1_bt = (Button) findViewById(R.id.close1_bt);
		close2_bt = (Button) findViewById(R.id.close2_bt);
		close3_bt = (Button) findViewById(R.id.close3_bt);
		img_rel1 = (RelativeLayout) findViewById(R.id.img_rel1);
		img_rel2 = (RelativeLayout) findViewById(R.id.img_rel2);
		img_rel3 = (RelativeLayout) findViewById(R.id.img_rel3);
		rounded_rel1 = (RelativeLayout) findViewById(R.id.rounded_rel1);
		rounded_rel2 = (RelativeLayout) findViewById(R.id.rounded_rel2);
		rounded_rel3 = (RelativeLayout) findViewById(R.id.rounded_rel3);
		// Runs after every findViewById above, because the listeners are attached to those views.
		setListener();
	}
	private void setListener() {
		back_iv.setOnClickListener(this);
		img1_iv.setOnClickListener(this);
		img2_iv.setOnClickListener(this);
		img3_iv.setOnClickListener(this);
		close1_bt.setOnClickListener(this);
		close2_bt.setOnClickListener(this);
		close3_bt.setOnClickListener(this);
		submit_tv.setOnClickListener(this);
		img_disp1_iv.setOnClickListener(this);
		img_disp2_iv.setOnClickListener(this);
		img_disp3_iv.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_disp1_iv:
			displayDamageImage(0);
			break;
		case R.id.img_disp2_iv:
			displayDamageImage(1);
			break;
		case R.id.img_disp3_iv:
			displayDamageImage(2);
			break;
		case R.id.back_iv:
			onBackPressed();
			break;
		case R.id.img1_iv:
			System.out.println("pick1");
			// The slot number is passed on as a string and parsed into the flag field once the
			// user picks a source.
			img_flag = 1;
			takePhoto("1");
			break;
		case R.id.img2_iv:
			System.out.println("pick2");
			img_flag = 2;
			takePhoto("2");
			break;
		case R.id.img3_iv:
			System.out.println("pick3");
			img_flag = 3;
			takePhoto("3");
			break;
		case R.id.close1_bt:
			close1_bt.setVisibility(View.GONE);
			img_disp1_iv.setImageResource(0);
			img1_iv.setVisibility(View.VISIBLE);
			// Removing and re-adding at the same index keeps the list at three entries and the
			// other slots at their positions, for example clearing slot 1 leaves slots 2 and 3 at
			// indices 1 and 2.
			images.remove(0);
			images.add(0, "");
			File file0 = new File(pathList.get(0));
			// The deletion result is only printed; the slot is cleared whether or not a file was
			// removed.
			boolean deleted0 = file0.delete();
			System.out.println("Deletion0:"+deleted0);
			pathList.remove(0);
			pathList.add(0, "");
			rounded_rel1.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_img_back_full));
			break;
		case R.id.close2_bt:
			img_disp2_iv.setImageResource(0);
			img2_iv.setVisibility(View.VISIBLE);
			close2_bt.setVisibility(View.GONE);
			rounded_rel2.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_img_back_full));
			images.remove(1);
			images.add(1, "");
			File file1 = new File(pathList.get(1));
			boolean deleted1 = file1.delete();
			System.out.println("Deletion1:"+deleted1);
			pathList.remove(1);
			pathList.add(1, "");
			break;
		case R.id.close3_bt:
			img_disp3_iv.setImageResource(0);
			img3_iv.setVisibility(View.VISIBLE);
			close3_bt.setVisibility(View.GONE);
			rounded_rel3.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_img_back_full));
			images.remove(2);
			images.add(2, "");
			File file2 = new File(pathList.get(2));
			boolean deleted2 = file2.delete();
			System.out.println("Deletion2:"+deleted2);
			pathList.remove(2);
			pathList.add(2, "");
			break;
		case R.id.submit_tv:
			System.out.println("images list");
			damageCar.setDescription(desc_et.getText().toString());
			ArrayList<String>dimgAR = new ArrayList<String>();
			// Keeps filled slots in slot order, for example photos in slots 1 and 3 give a
			// two-element list; a photo still being compressed is still "" and is left out.
			for(int i = 0;i<images.size();i++){
				if(!images.get(i).equals("")){
					dimgAR.add(images.get(i));
				}
			}
			System.out.println("dimg size:"+dimgAR.size());
			damageCar.setImages(dimgAR);
			for(int i = 0;i<dimgAR.size();i++){
				System.out.println("file"+i);
			}
			// Images are checked before the description, so with neither present only the no-image
			// message appears.
			if(dimgAR.size()>0){
				if(desc_et.getText().toString().length()>0){
					new AsyncSaveReportDamages(this, this, damageCar).execute();
				}else{
					String title = getResources().getString(R.string.message_lbl);
					String msg = getResources().getString(R.string.damage_desc);
					InfoDialogs.showInfoDialog(this, msg, title);
				}
			}else{
				String title = getResources().getString(R.string.message_lbl);
				String msg = getResources().getString(R.string.no_damage_image_found);
				InfoDialogs.showInfoDialog(this, msg, title);
			}
			break;
		default:
			break;
		}
	}
	/*****************************************************************************************************************************************************************************************************
	 * Taking Photos & displaying.
	 ***************************************************************************************************************************************************************************************************/

	private void takePhoto(String flag) {
		// Copied to a final local so the anonymous dialog listener can use it.
		final String flg = flag;
		System.out.println("FlagValue1:" + flag);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("" + getResources().getString(R.string.options_txt));
		alert.setItems(new CharSequence[] {
				"" + getResources().getString(R.string.camera_txt),
				"" + getResources().getString(R.string.gallery_txt) },
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 is the camera entry, and any other item opens the gallery.
						if (which == 0) {
							executeCameraIntent(flg);
						} else {
							executeGalleryIntent(flg);
						}
					}
				});
		alert.show();
	}

	/**
	 * Starts a new Intent to open the Camera App
	 * */
	private void executeCameraIntent(String flag) {
		System.out.println("FlagValue2:" + flag);
		// Sets the field, not the parameter, so onActivityResult knows which slot to fill.
		this.flag = Integer.parseInt(flag);

		// Launch camera to take photo into the temp file
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image into temp_file, so case 1 in onActivityResult reads
		// that file rather than the returned data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp_file));
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1);
	}

	/**
	 * Starts a new Intent to pick an image from the gallery
	 * */
	private void executeGalleryIntent(String flag) {
		System.out.println("FlagValue3:" + flag);
		this.flag = Integer.parseInt(flag);

		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		// Request code 2 selects the case in onActivityResult that reads the picked image's
		// content Uri from data.getData().
		startActivityForResult(intent, 2);
	}

	/**
	 * Copies the taken or picked image into app storage and shows it
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result changes nothing, and the slot keeps its previous state.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// The file name is the current time in milliseconds. For example, 1234567 ms
				// gives "1234567.png".
				filepath = new File(
						getFilesDir(),
						System.currentTimeMillis() + ".png")
						.getAbsolutePath();

				// Copying out of temp_file keeps this slot's image when a later capture overwrites
				// the temp file.
				copyFile(temp_file.getAbsolutePath(), filepath);

				outputFilePath = filepath;
				System.out.println(flag+"");
				setImage(flag);

				break;
			case 2:
				filepath = new File(
						getFilesDir(),
						System.currentTimeMillis() + ".png")
						.getAbsolutePath();
				// Gallery results are copied too, so every slot refers to a file owned by the app.
				copyFile(data, filepath);
				outputFilePath = filepath;
				System.out.println(flag);
				setImage(flag);
				
				break;
			}

		}
	}

	/**
	 * Copies in 1 KB chunks. An IOException is only printed, and the caller still shows whatever
	 * was written at destPath, or nothing when no file was made.
	 */
	private void copyFile(String srcPath, String destPath) {

		try {
			FileInputStream inputStream = new FileInputStream(new File(srcPath));
			FileOutputStream outputStream = new FileOutputStream(new File(
					destPath));
			byte[] buffer = new byte[1024];

			int bytesRead;
			// read returns -1 at the end, and only bytesRead bytes are written, so a 2500-byte
			// file is copied as 1024 + 1024 + 452.
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}

			inputStream.close();
			outputStream.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same 1 KB copy and print-only error handling as the path version, but the source is the
	 * picked image's content Uri opened through the ContentResolver.
	 */
	private void copyFile(Intent data, String destPath) {

		try {
			InputStream inputStream = getContentResolver().openInputStream(
					data.getData());
			FileOutputStream outputStream = new FileOutputStream(new File(
					destPath));
			byte[] buffer = new byte[1024];

			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}

			inputStream.close();
			outputStream.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows the saved image in the slot given by flag and queues it for compression
	 * */
	private void setImage(int flag) {
		String path;
		System.out.println("FlagValue4:" + flag);
		// A photo that could not be copied leaves no file, and the slot stays empty.
		if (outputFilePath != null && outputFilePath.length() != 0 && new File(outputFilePath).exists()) {
			path = outputFilePath;
			System.out.println("IMAGE: " + path);
			// Decoded scaled down, as for the upload, so a camera photo fits in memory.
			Bitmap image = ImageCompressUtil.decodeFile(new File(path));
			// Slots 1 to 3 map to list indices 0 to 2; each hides the add icon, shows the preview
			// and close button and removes the rounded background.
			switch (flag) {
			case 1:
				addImage(outputFilePath, 0);
				img_disp1_iv.setVisibility(View.VISIBLE);
				img_disp1_iv.setImageBitmap(image);
				img1_iv.setVisibility(View.GONE);
				close1_bt.setVisibility(View.VISIBLE);
				rounded_rel1.setBackgroundDrawable(null);
				break;
			case 2:
				addImage(outputFilePath, 1);
				img_disp2_iv.setVisibility(View.VISIBLE);
				img_disp2_iv.setImageBitmap(image);
				img2_iv.setVisibility(View.GONE);
				close2_bt.setVisibility(View.VISIBLE);
				rounded_rel2.setBackgroundDrawable(null);
				break;
			case 3:
				addImage(outputFilePath, 2);
				img_disp3_iv.setVisibility(View.VISIBLE);
				img_disp3_iv.setImageBitmap(image);
				img3_iv.setVisibility(View.GONE);
				close3_bt.setVisibility(View.VISIBLE);
				rounded_rel3.setBackgroundDrawable(null);
				break;
			}
		} else {
			// Without a file, only a placeholder drawable is shown and neither list changes.
			switch (flag) {
			case 1:
				img_disp1_iv.setImageResource(R.drawable.rounded_img_back);
				break;
			case 2:
				img_disp2_iv.setImageResource(R.drawable.rounded_img_back);
				break;
			case 3:
				img_disp3_iv.setImageResource(R.drawable.rounded_img_back);
				break;
			}
		}
	}
	/**
	 * The path is stored before compression starts, so the non-empty check in onImageCompress
	 * accepts the result unless the slot is closed in the meantime.
	 */
	private void addImage(String path,int pos){
		pathList.remove(pos);
		pathList.add(pos, path);
		new AsyncImageCompressUtil(this, this, path, pos).execute();
	}
	@Override
	public void onDamageCar() {
		String dlg_msg = getResources().getString(R.string.damage_report_msg);
		String dlg_title = getResources().getString(R.string.message_lbl);
		InfoDialogs.showInfoDialog(this, dlg_msg, dlg_title,true);
	}
	@Override
	public void onImageCompress(Bitmap image, int pos) {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		// Quality 100 JPEG, then Base64.DEFAULT, which breaks the text into lines.
		image.compress(Bitmap.CompressFormat.JPEG, 100, bao);
		String image_base64 = Base64.encodeToString(bao.toByteArray(),
				Base64.DEFAULT);
		// A slot closed while its photo was compressed stays empty.
		if (pathList.get(pos).length() > 0) {
			images.set(pos, image_base64);
		}
		// Writes the newest encoded image to a text file, replacing the previous one.
		generateNoteOnSD(this, "imagebytes.txt", ""+image_base64);
	}
	/**
	 * getExternalFilesDir receives the file name as its type, so the file lands at <external
	 * files>/imagebytes.txt/image/imagebytes.txt; FileWriter without append overwrites it.
	 */
	public void generateNoteOnSD(Context context, String sFileName, String sBody) {
		try {
			File root = new File(getExternalFilesDir(sFileName),"image");
			if (!root.exists()) {
				root.mkdirs();
			}
			File note_file = new File(root, sFileName);
			FileWriter writer = new FileWriter(note_file);
			writer.append(sBody);
			writer.flush();
			writer.close();
			System.out.println("Saved");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onBackPressed() {
		String msg = getResources().getString(R.string.damage_back_confirmation);
		String title = getResources().getString(R.string.message_lbl);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title);
		alert.setMessage(msg);
		alert.setCancelable(false);
		alert.setPositiveButton(getResources().getString(R.string.yes_lbl), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		alert.setNegativeButton(getResources().getString(R.string.no_lbl), null);
		alert.show();
	}
	/**
	 * Shows the slot's stored file in a dialog through Glide, with ic_car as the placeholder while
	 * it loads.
	 */
	private void displayDamageImage(int pos){
		System.out.println("damage image path:" + pathList.get(pos));
		AlertDialog.Builder alertbuilder = new AlertDialog.Builder(this);
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.display_imageview, null);
		alertbuilder.setView(promptsView);
		ImageView disp_iv = (ImageView) promptsView.findViewById(R.id.disp_iv);
		disp_iv.setImageResource(R.drawable.background);
		Glide.with(this).load(pathList.get(pos)).placeholder(R.drawable.ic_car).into(disp_iv);
		AlertDialog dialog = alertbuilder.show();
		dialog.show();
	}
}
