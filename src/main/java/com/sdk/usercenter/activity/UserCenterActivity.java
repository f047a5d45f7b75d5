/*
 * Runs the account center screen. It shows the user's name, currency label, wallet balance, phone
 * and email binding, red envelope count and contact text, and opens child screens for password,
 * red envelopes, gifts, pay records and binding. onCreate fires the currency, red envelope and
 * (for most login types) bind info requests; their callbacks fill shared fields such as bindState,
 * boundPhone, boundEmail and redEnvelopeCount, and bind info reaches the views through mHandler.
 * Changing the avatar runs in order: album or camera, then onActivityResult, then cropPicture,
 * then onActivityResult again, then uploadAvatar, with photoDate, photo_image and crop_image
 * carrying paths between steps.
 */
package com.sdk.usercenter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;
import com.sdk.usercenter.view.YJRoundImageView;
import com.sdk.yijie.sdk.AccountInfoManager;
import com.sdk.yijie.sdk.BindInfoCallback;
import com.sdk.yijie.sdk.DoubleClickListener;
import com.sdk.yijie.sdk.HttpRequest;
import com.sdk.yijie.sdk.HttpResponse;
import com.sdk.yijie.sdk.ImagePathUtil;
import com.sdk.yijie.sdk.LoginStateStore;
import com.sdk.yijie.sdk.Logger;
import com.sdk.yijie.sdk.PacketType;
import com.sdk.yijie.sdk.PacketWriter;
import com.sdk.yijie.sdk.PayOption;
import com.sdk.yijie.sdk.RequestParams;
import com.sdk.yijie.sdk.ResourceUtil;
import com.sdk.yijie.sdk.ResponseCallback;
import com.sdk.yijie.sdk.SdkEventListener;
import com.sdk.yijie.sdk.SdkManager;
import com.sdk.yijie.sdk.SdkState;
import com.sdk.yijie.sdk.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UserCenterActivity extends Activity{
	
	/**
	 * Values for Message.what handled by mHandler: GET_BIND_INFO_SUCCESS redraws the binding rows,
	 * while REQ_ERROR and NETWORK_ERROR each show a toast.
	 */
	private static final int NETWORK_ERROR = 2;
	private static final int REQ_ERROR = 1;
	private static final int GET_BIND_INFO_SUCCESS = 0;
	
	/**
	 * Filled by getCurrencyInfo as "¥" plus the amount, or "¥0" when the request fails.
	 */
	TextView wallet_balance;
	
	RelativeLayout bindPhone;
	TextView bind_phone;
	
	TextView bind_email;
	
	/**
	 * Bit flags from the bind info response: 2 means an email is bound and 4 means a phone is
	 * bound. When 4 is set and 1 is clear, the phone row is disabled. It stays 0, so nothing
	 * counts as bound, until getBindInfo succeeds or when that request is skipped.
	 */
	int bindState;
	/**
	 * Set from the bind info JSON and passed to unbindAccount. They start empty and keep their
	 * previous value when a key is absent.
	 */
	String boundPhone = "";
	String boundEmail = "";
	
	TextView email_binding_title;
	TextView phone_binding_title;
	
	/**
	 * Set by getRedEnvelopeInfo. The red bar opens the list only while this is above 0, so taps
	 * before the response arrives do nothing.
	 */
	long redEnvelopeCount = 0;
	/**
	 * Static, so it outlives this screen. It counts records whose state is 0, and
	 * getRedEnvelopeInfo resets it before each request.
	 */
	public static int unreceivedRedCount = 0;
	
	TextView red_count;
	
	/**
	 * Set to this in onCreate so anonymous listeners and network callbacks have a context to use.
	 */
	Activity activity;
	
	/**
	 * Path the camera writes to, kept here because the capture result does not carry the path
	 * back. onActivityResult reads it.
	 */
	private String photo_image; 
	/**
	 * Path the crop screen writes to, set in cropPicture and read when REQUEST_CODE_CROP_PICTURE
	 * returns.
	 */
	private String crop_image;
	/**
	 * Timestamp shared by openAlbum, takePhoto and cropPicture so the capture and crop files get
	 * matching suffixes.
	 */
	public String photoDate = "";
	/**
	 * Request codes for the image flow. They differ from the 0 used for every child screen, so the
	 * switch in onActivityResult can tell them apart.
	 */
	public static final int REQUEST_CODE_TAKE_PHOTO = 11111;
	public static final int REQUEST_CODE_SELECT_PICTURE = 11112;
	public static final int REQUEST_CODE_CROP_PICTURE = 11113;
	public static final String AVATAR_NAME = "avatar";
	/**
	 * Computed once when the class loads, as a "yjcamera" folder directly under the external
	 * storage root. createImagePath builds every image path here.
	 */
	public static final String PICTURE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yjcamera";
	/**保存红包信息**/
	public static ArrayList<PayOption> redEnvelopeData = new ArrayList<PayOption>();
	
	
	/**
	 * Builds the screen from a layout looked up by name, wires each row to its action, and then
	 * starts the data requests. The views must be found before the requests are sent, because the
	 * callbacks write into wallet_balance, red_count and the binding rows.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		View view = View.inflate(this, ResourceUtil.getLayoutId(this, "snowfish_usercenter"), null);
		setContentView(view);
		activity = this;
		
		TextView vc_name;
		TextView username;
		LinearLayout security_bar;
		TextView contact;
		
		username = (TextView) ResourceUtil.findView(this, view, "username");
		// Login types 0 and 3 show the account's user name, and every other type shows the display
		// name.
		if (UserSession.getLoginType() == 0 || UserSession.getLoginType() == 3)
			username.setText(UserSession.getUserName());
		else
			username.setText(UserSession.getDisplayName());
		
		vc_name = (TextView) ResourceUtil.findView(this, view, "vc_name");
		// When no currency name has been set, a fixed default label is shown instead.
		vc_name.setText(SdkState.currencyName.isEmpty() ? "平台币" : SdkState.currencyName);
		
		wallet_balance = (TextView) ResourceUtil.findView(this, view, "wallet_balance");
		
		// Tapping the title bar behaves like back: it clears the pay record cache and then
		// finishes.
		ResourceUtil.findView(this, view, "title_bar").setOnClickListener(new DoubleClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				clearPayRecord();
				finish();
			}
		});
		
		/**
		 * 头像设置
		 */
		avatar = (YJRoundImageView) ResourceUtil.findView(this, view, "avatar");
		// Errors while building the avatar menu are caught and printed, so a failure there does
		// not end the screen.
		avatar.setOnClickListener(new DoubleClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				try {
					showSetAvatarMenu();
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
			}
		});
		// Uses the avatar cached in UserSession if there is one, otherwise the bundled default
		// drawable.
		if (UserSession.getAvatar() != null)
			avatar.setImageBitmap(UserSession.getAvatar());
		else
			avatar.setImageBitmap(BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableId(activity, "defalt_avatar")));
		
		/**
		 * 手机绑定设置
		 */
		bind_phone = (TextView) ResourceUtil.findView(this, view, "bind_phone");
		phone_binding_title = (TextView) ResourceUtil.findView(this, view, "phone_binding_title");
		
		bindPhone = (RelativeLayout) ResourceUtil.findView(this, view, "phone_binding_bar");
		// Bit 4 of bindState decides the action: when set, the phone is unbound using boundPhone;
		// when clear, binding starts with type 1.
		bindPhone.setOnClickListener(new DoubleClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				if ((bindState & 4) != 0)
					unbindAccount(1, boundPhone);
				else
					bindAccount(1);
			}
		});
		
		/**
		 * 邮箱绑定设置
		 */
		bind_email = (TextView) ResourceUtil.findView(this, view, "bind_email");
		email_binding_title = (TextView) ResourceUtil.findView(this, view, "email_binding_title");
		
		RelativeLayout bindEmail = (RelativeLayout) ResourceUtil.findView(this, view, "email_binding_bar");
		// Same pattern as the phone row, but using bit 2, boundEmail and type 2.
		bindEmail.setOnClickListener(new DoubleClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				if ((bindState & 2) != 0)
					unbindAccount(2, boundEmail);
				else
					bindAccount(2);
			}
		});
		
		//部分登录类型不显示安全中心
		security_bar = (LinearLayout) ResourceUtil.findView(this, view, "security_bar");
		
		/**
		 * 修改密码
		 */
		
		RelativeLayout modifyPasswd = (RelativeLayout) ResourceUtil.findView(this, view, "modify_passwd_bar");
		// Every child screen is started with request code 0. Its result code (1 for logout, 2 for
		// rebind) is handled in onActivityResult whatever the request code is.
		modifyPasswd.setOnClickListener(new DoubleClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				Intent intent = new Intent();
		        intent.setClass(UserCenterActivity.this, ChangePasswordActivity.class);
		        startActivityForResult(intent, 0);
			}
		});
		
		/**
		 * 红包
		 */
		red_count = (TextView) ResourceUtil.findView(this, view, "red_count");
		// Shows 0 at first, since the red envelope request has not answered yet.
		red_count.setText(String.valueOf(redEnvelopeCount));
		View red_bar = ResourceUtil.findView(this, view, "red_bar");
		red_bar.setOnClickListener(new DoubleClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				if (redEnvelopeCount > 0)
				{
					Intent intent = new Intent();
		            intent.setClass(UserCenterActivity.this, RedPacketListActivity.class);
		            startActivityForResult(intent, 0);
				}
			}
		});
		
		/**
		 * 礼物
		 */
		
		View gift_bar = ResourceUtil.findView(this, view, "gift_bar");
		gift_bar.setOnClickListener(new DoubleClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				Intent intent = new Intent();
		        intent.setClass(UserCenterActivity.this, GiftListActivity.class);
		        startActivityForResult(intent, 0);
			}
		});
		
		/**
		 * 充值记录
		 */
		
		View pay_record_bar = ResourceUtil.findView(this, view, "pay_record_bar");
		pay_record_bar.setOnClickListener(new DoubleClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				Intent intent = new Intent();
		        intent.setClass(UserCenterActivity.this, PayRecordActivity.class);
		        startActivityForResult(intent, 0);
			}
		});
		
		/**
		 * 联系方式
		 */
		contact = (TextView) findViewById(getResourceId("contact"));
		Logger.log("sql:" + SdkState.getQqContact());
		contact.setText(SdkState.getQqContact());
		
		/**
		 * 切换账号
		 */
		
		View btn_switch_user = ResourceUtil.findView(this, view, "btn_switch_user");
		btn_switch_user.setOnClickListener(new DoubleClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				switchAccount();
			}
		});
		
		// Login types 1 and 2 hide the security section and skip the bind info request, so
		// bindState stays 0 for them.
		if ((UserSession.getLoginType() == 1) || (UserSession.getLoginType() == 2))
		{
			security_bar.setVisibility(View.GONE);
		}
		else
		{
			getBindInfo();
		}
		
		// Both requests are sent without waiting; each callback updates its own views when its
		// answer arrives.
		getCurrencyInfo();
		getRedEnvelopeInfo();
		
		// This is cleared in onDestroy, so SdkState does not keep a finished activity as its
		// context; a newer screen's context stays.
		SdkState.setUserCenter(UserCenterActivity.this);
	}
	
	/**
	 * Clears the shared user center reference only when it still points at this instance, so a
	 * newer screen that registered itself is not dropped.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (SdkState.getUserCenter() == this) {
			SdkState.setUserCenter(null);
		}
	}
	
    /**
     * Requests currency info with an empty string parameter. A response is read in this order:
     * result byte, message string, currency name, currency balance long, rate short, wallet
     * balance long. Amounts are in hundredths, so 12345 becomes "¥123.45". A zero wallet balance
     * leaves the text as laid out.
     */
    public void getCurrencyInfo()
    {
    	RequestParams rp = new RequestParams();
    	rp.putString("");
    	HttpRequest httpRequestImpl = new HttpRequest();
    	
    	httpRequestImpl.send(this, 2, false, rp, PacketType.CURRENCY_INFO_REQUEST, PacketType.packetType3, new ResponseCallback() {
    		
			@Override
			public void response(boolean result, HttpResponse response, String notes) {
				Logger.log("getCurrencyInfo #result=" + result + " #notes=" + notes);
				
				// Default toast text, used when the request fails before the reply's message is
				// read.
				String msg = ResourceUtil.getString(activity, "sf_receive_info");
				// A reply that arrives with a non-zero result code skips the success branch and
				// falls through to the error path, using the server's message as the toast.
				if (result)
				{
					int resultcode = response.reader.readByte();
					msg = response.reader.readString();
					String currencyName = response.reader.readString();
					long currencyBalance = response.reader.readLong();
					int currencyRate = response.reader.readShort();
					long walletBalance = response.reader.readLong();
					
					Logger.log("getCurrencyInfo #state=" + resultcode + " #currencyName=" + currencyName 
							+ " #balance=" + currencyBalance + " #payRate=" + currencyRate + " #wallet=" + walletBalance
							+ " #msg=" + msg);
					
					if (resultcode == 0)
					{
						if (currencyBalance != 0)
						{
							String currency_balance = String.format("%.2f", (double)currencyBalance / 100);
						}
						if (walletBalance != 0)
						{
							// For example, walletBalance 5 becomes 0.05 and is shown as "¥0.05".
							String cash = String.format("%.2f", (double)walletBalance / 100);
							wallet_balance.setText("¥" + cash);
						}
						return;
					}
				}
				
				// The notes value "networkerror" picks the network error toast. Any other failure
				// shows msg. Both cases reset the balance to "¥0".
				if ( (notes != null) && notes.equals("networkerror") )
				{
					wallet_balance.setText("¥0");
					Toast.makeText(getApplicationContext(), ResourceUtil.getString(activity, "sf_network_error"), Toast.LENGTH_LONG).show();
				}
				else
				{
					wallet_balance.setText("¥0");
					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
				}
			}
		});
    }
    
    /**
     * This screen finishes first, then the account is logged out as the login dialog's switch
     * button does, and the game hears logoutSuccess.
     */
    final void switchAccount()
    {
    	finish();
    	SdkManager.getInstance().logout(this);
    }
    
    /**
     * The result code is checked first: 1 from a child screen finishes this screen, marks the user
     * logged out in SdkState and LoginStateStore, and tells the login listener; 2 refreshes bind
     * info. The camera and picker return RESULT_OK (-1) or RESULT_CANCELED (0), so they never
     * match 1 or 2 and only reach the switch below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	if (resultCode == 1)
    	{
    		finish();
    		SdkState.setLoggedIn(false);
    		LoginStateStore.setLoggedOut(this, true);
    		SdkManager.getInstance().loginListener.logoutSuccess();
    	}
    	else if (resultCode == 2)
    		getBindInfo();
    	
    	switch (requestCode) {
		case REQUEST_CODE_TAKE_PHOTO:
			
			// This also runs when the capture is cancelled. The isFile check is what stops a
			// missing capture from being cropped, and the media scan broadcast is sent either way.
			if (!TextUtils.isEmpty(photo_image))
            {
				File file = new File(photo_image);
				if (file.isFile())
					cropPicture(photo_image);
				activity.sendBroadcast(
		                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
		                Uri.fromFile(file)));
            }
            break;
		case REQUEST_CODE_SELECT_PICTURE:
			// A cancelled picker returns null data, which skips this case.
			if (data != null)
            {
                Uri uri = data.getData();
                if (uri != null)
                {
                    final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
                    String photo = null;
                    //从选中的Uri解析出图片的文件路径
                    if (isKitKat && DocumentsContract.isDocumentUri(activity, uri))
                    {
                        if (ImagePathUtil.isExternalStorageDocument(uri))
                        {
                            // The document id has the form "volume:relative path". For example,
                            // "primary:DCIM/a.jpg" becomes the storage root + "/DCIM/a.jpg". Any
                            // volume other than primary leaves photo null.
                            String[] split = DocumentsContract.getDocumentId(uri).split(":");
                            if ("primary".equalsIgnoreCase(split[0]))
                                photo = Environment.getExternalStorageDirectory() + "/" + split[1];
                        }
                        else if (ImagePathUtil.isDownloadsDocument(uri))
                        {
                            // The downloads document id is parsed as a number and appended to the
                            // public downloads URI, and the file path is then read from that row.
                            String id = DocumentsContract.getDocumentId(uri);
                            Uri contentUri = ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue());
                            photo = ImagePathUtil.getDataColumn(activity, contentUri, null, null);
                        }
                        else if (ImagePathUtil.isMediaDocument(uri))
                        {
                            // For example, "image:42" selects the Images table and queries _id =
                            // 42. An unknown type leaves contentUri null.
                            String[] split = DocumentsContract.getDocumentId(uri).split(":");
                            String type = split[0];
                            Uri contentUri = null;
                            if ("image".equals(type))
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            else if ("video".equals(type))
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            else if ("audio".equals(type))
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            photo = ImagePathUtil.getDataColumn(activity, contentUri, "_id=?", new String[]{split[1]});
                        }
                    }
                    else if ("content".equalsIgnoreCase(uri.getScheme()))
                    {
                        photo = ImagePathUtil.getDataColumn(activity, uri, null, null);
                    }
                    else if ("file".equalsIgnoreCase(uri.getScheme()))
                    {
                        photo = uri.getPath();
                    }
                    // Only a path that resolves to a regular file is sent to cropping; every other
                    // case ends quietly.
                    if (photo != null)
                    {
                        File file = new File(photo);
                        if (file.isFile())
                            cropPicture(photo);
                    }
                }
            }
            break;
			
		case REQUEST_CODE_CROP_PICTURE:
			// After cropping succeeds, the image is decoded, shown, cached in UserSession and then
			// uploaded. The local avatar changes before the server answers.
			if (!TextUtils.isEmpty(crop_image))
            {
				File file = new File(crop_image);
				if (file.isFile())
				{
					File uploadFile = new File(crop_image);
					if (uploadFile.exists())
					{
						Bitmap bitmap = BitmapFactory.decodeFile(crop_image);
						avatar.setImageBitmap(bitmap);
						UserSession.setAvatar(bitmap);
						//上传
						uploadAvatar(activity, bitmap);
					}
				}
				
				activity.sendBroadcast(
				        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				        Uri.fromFile(file)));
            }
            break;

		default:
			break;
		}
    }
    
    /**
     * Clears the pay record cache, as the title bar does, so leaving by back resets that state
     * too.
     */
    @Override
    public void onBackPressed()
    {
    	super.onBackPressed();
    	clearPayRecord();
    	finish();
    }
    
    
    /**
     * Resets the static fields PayRecordActivity keeps between openings: index goes to 0, loadFlag
     * to false, and payData is emptied when present.
     */
    public void clearPayRecord()
    {
    	PayRecordActivity.index = 0;
    	PayRecordActivity.loadFlag = false;
    	if (PayRecordActivity.payData != null)
    		PayRecordActivity.payData.clear();
    }
    
  /**
   * Created during construction on the main thread, so handleMessage runs on the UI thread.
   * Callbacks reach it through sendMessage, and it reads only msg.what, never msg.obj.
   */
  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler()  {  
        @Override  
        public void handleMessage(Message msg) {  
            switch (msg.what)  
            {                
        	case GET_BIND_INFO_SUCCESS:
        		
        		// Bit 2 set shows the bound email and the unbind title; otherwise the unbound text
        		// and the bind title are shown.
        		if ((bindState & 2) != 0)//邮箱
        		{
        			bind_email.setText(boundEmail);
        			email_binding_title.setText(ResourceUtil.getString(activity, "sf_ubind_email_text"));
        		}
        		else
        		{
        			bind_email.setText(ResourceUtil.getString(activity, "sf_bind_state_unbind"));
        			email_binding_title.setText(ResourceUtil.getString(activity, "sf_bind_email_text"));
        		}
        		
        		// Bit 4 set shows the bound phone. If bit 1 is also clear, the row gets the
        		// disabled background and stops taking clicks. Nothing in this class enables it
        		// again on a later refresh.
        		if ((bindState & 4) != 0)//手机
        		{
        			bind_phone.setText(boundPhone);
        			phone_binding_title.setText(ResourceUtil.getString(activity, "sf_ubind_phone_text"));
        			if ((bindState & 1) == 0)
        			{
        				bindPhone.setBackgroundResource(ResourceUtil.getDrawableId(activity, "btn_disable"));
        				bindPhone.setEnabled(false);
        			}
        		}
        		else
        		{
        			bind_phone.setText(ResourceUtil.getString(activity, "sf_bind_state_unbind"));
        			phone_binding_title.setText(ResourceUtil.getString(activity, "sf_bind_phone_text"));
        		}
        		
        		break;
        		
			case REQ_ERROR:
				
				// Shows a fixed resource string, not the server message carried in the message's
				// content.
				Toast.makeText(getApplicationContext(), ResourceUtil.getString(activity, "sf_receive_info"), Toast.LENGTH_LONG).show();
				break;
				
			case NETWORK_ERROR:
				
				Toast.makeText(getApplicationContext(), ResourceUtil.getString(getApplicationContext(), "sf_network_error"), Toast.LENGTH_LONG).show();
				break;
				
			default:
				break;
            }  
        }  
    };
    
    
    
   /**
    * Sends the user name in a bind info request. The response is a JSON object whose optional
    * "state", "phone" and "email" keys overwrite the matching fields. Result code 0 always posts
    * GET_BIND_INFO_SUCCESS, even when parsing throws, so the rows are redrawn from whatever values
    * the fields already hold.
    */
   public void getBindInfo()
   {
	   
	   AccountInfoManager accountInfo = AccountInfoManager.getInstance();
	   BindInfoCallback callback = new BindInfoCallback(accountInfo, new YJInfoListener() {

		@Override
		public void onCallBack(int resultCode, String result) {
				if (resultCode == 0)
				{
					JSONObject obj;
					try {
						obj = new JSONObject(result);
						if (obj != null)
						{
							if (obj.has("state"))
								bindState = obj.getInt("state");
							if (obj.has("phone"))
								boundPhone = obj.getString("phone");
							if (obj.has("email"))
								boundEmail = obj.getString("email");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					sendMessage(GET_BIND_INFO_SUCCESS, "");
				}
				else if (resultCode == YJResultData.NETWORK_ERROR)
				{
					sendMessage(NETWORK_ERROR, ResourceUtil.getString(activity, "sf_network_error"));
				}
				else
				{
					sendMessage(REQ_ERROR, result);
				}
		}
	});  
	   
		String username = UserSession.getUserName();
		RequestParams rp = new RequestParams();
		rp.putString(username);
		HttpRequest httpRequestImpl = new HttpRequest();
		httpRequestImpl.send(UserCenterActivity.this, 1, false, 
				rp, PacketType.BIND_INFO_REQUEST, PacketType.BIND_INFO_RESPONSE, callback);
   }
   
   /**
    * Passes the type (1 phone, 2 email, as the row listeners use them) and the bound account to
    * the unbind screen. That screen's result code 2 brings a bind info refresh.
    */
   final void unbindAccount(int type, String account)
   {
		Intent intent = new Intent();
		Bundle options = new Bundle();
		options.putInt("type", type);
		options.putString("account", account);
		intent.putExtras(options);
		intent.setClass(this, AccountUnbindActivity.class);
		startActivityForResult(intent, 0);
   }
   
   /**
    * Same as unbindAccount, but without an account, since nothing is bound yet.
    */
   final void bindAccount(int type)
   {
		Intent intent = new Intent();
		Bundle options = new Bundle();
		options.putInt("type", type);
		intent.putExtras(options);
		intent.setClass(this, AccountBindActivity.class);
		startActivityForResult(intent, 0);
   }
   
   /**
    * Encodes the bitmap as JPEG at quality 100 and writes a packet of the string "jpeg", the byte
    * count as an int, and the bytes. A reply is read as result byte and message; only on result 0
    * is an avatar URL read and handed to SdkState.updateAvatar, whose listener methods all do
    * nothing. Failures are only logged, and the avatar already shown on screen stays.
    */
   public void uploadAvatar(Activity activity, Bitmap bitmap)
   {
	   ByteArrayOutputStream baos = new ByteArrayOutputStream();
	   int quality = 100;
	   bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
	   
	   byte[] jpegData = baos.toByteArray();
	   
	   RequestParams rp = new RequestParams();
		rp.putString("jpeg");
		
		PacketWriter rpPacketWriter = rp.writer;
		
		// The length goes before the data, so the reader knows how many bytes follow.
		rpPacketWriter.writeInt(jpegData.length);
		rpPacketWriter.writeBytes(jpegData);
		
		HttpRequest httpRequestImpl = new HttpRequest();
		httpRequestImpl.send(activity, 2, false, 
				rp, PacketType.UPLOAD_AVATAR_REQUEST, PacketType.UPLOAD_AVATAR_RESPONSE, new ResponseCallback() {
			
			@Override
			public void response(boolean result, HttpResponse response, String notes) {
				
				Logger.log("uploadAvatar #result=" + result + " #notes=" + notes);
					
				if (result)
				{
					int resultCode;
					String msg, avatarUrl;
					
					resultCode = response.reader.readByte();
					msg = response.reader.readString();
					
					if (resultCode == 0)
					{
						//上传头像成功解析出url地址
						avatarUrl = response.reader.readString();
						SdkState.updateAvatar(avatarUrl, new SdkEventListener() {
							
							@Override
							public void userLogined(String userID, String userName) {
							}
							
							@Override
							public void paySuccess(JSONObject paySuccessInfo) {
							}
							
							@Override
							public void loadTokenSuccess(int errorCode, long expire, String sessionToken) {
							}
							
							@Override
							public void logouted() {
							}
							
							@Override
							public void exitSuccess(boolean isPay) {
							}
							
							@Override
							public void applicationInitialized() {
							}
							
							@Override
							public void changeAvatarOrNickName(int resultCode,
									String resultMessage) {
							}
						});
						Logger.log("uploadAvatar #state=" + resultCode + " #msg=" + msg + " #avatarUrl=" + avatarUrl);
						return;
					}
				}
				
				if ((notes != null) && notes.equals("networkerror"))
				{
					Log.e("yijie", "网络错误");
				}
				else
				{
					Log.e("yijie", "上传头像失败");
				}
			}
		});
	}
   
   /**
    * Shows a bottom sheet with album, camera and cancel options. On API 23 and up each option
    * first calls checkPermission, with request code 1 for the camera and 2 for the album. If
    * anything is missing, the option returns and onRequestPermissionsResult carries on after the
    * user answers.
    */
   public void showSetAvatarMenu()
   {
	   final Dialog dialog = new Dialog(this, ResourceUtil.getStyleId(this, "ActionSheetDialogStyle"));
	   View view = View.inflate(this, ResourceUtil.getLayoutId(this, "snowfish_set_avator_menu"), null);
	   
	   TextView pick_image = (TextView) view.findViewById(getResourceId("pick_image"));
	   TextView camera = (TextView) view.findViewById(getResourceId("camera"));
	   TextView cancel = (TextView) view.findViewById(getResourceId("cancel"));
   		// The camera list includes storage permissions, because the capture is written under
   		// external storage.
   		final String[] cameraPermissions = new String[]{
   				Manifest.permission.WRITE_EXTERNAL_STORAGE,
   				Manifest.permission.READ_EXTERNAL_STORAGE,
   				Manifest.permission.CAMERA
   		};
   		final String[] storagePermissions = new String[]{
   				Manifest.permission.WRITE_EXTERNAL_STORAGE,
   				Manifest.permission.READ_EXTERNAL_STORAGE,
   		};
		//选择图库图片
		pick_image.setOnClickListener(new DoubleClickListener()
		{
			@Override
			public void onNoDoubleClick(View v)
			{
				dialog.dismiss();
				
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		        	if (checkPermission(storagePermissions, 2)==false)
		        		return;
		        }
				openAlbum();
			}
		});
		
		//拍摄照片
		camera.setOnClickListener(new DoubleClickListener()
		{
			@Override
			public void onNoDoubleClick(View v)
			{
				dialog.dismiss();
				
				//android 6.0权限处理
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		        	if (checkPermission(cameraPermissions, 1)==false)
		        		return;
		        }
				takePhoto();
			}
		});
		
		//取消按钮
		cancel.setOnClickListener(new DoubleClickListener()
		{
			@Override
			public void onNoDoubleClick(View v)
			{
				dialog.dismiss();
			}
		});
		
		//将布局设置给Dialog
		dialog.setContentView(view);
		
		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Offsets are cleared and the width set to match the parent, so together with the BOTTOM
		// gravity the sheet spans the screen's lower edge.
		layoutParams.x = 0; // 新位置X坐标
		layoutParams.y = 0; // 新位置Y坐标
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		window.setAttributes(layoutParams);
		window.setGravity( Gravity.BOTTOM );

		dialog.show();//显示
   }
   
   /**
    * The camera resumes only if every entry of the requested list was granted. The album opens
    * whatever the grant results are.
    */
   @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    // Request code 1 matches the camera check in showSetAvatarMenu. For example, results
	    // {granted, denied, granted} give false, and an empty array, as returned when the request
	    // is interrupted, also gives false.
	    if (requestCode == 1)
	    {
	    	boolean granted = grantResults.length > 0;
	    	for (int result : grantResults)
	    	{
	    		granted &= result == PackageManager.PERMISSION_GRANTED;
	    	}
	    	if (granted)
	    	{
	    		takePhoto();
	    	}
	    }
	    else if (requestCode == 2)
	    {
	    	openAlbum();
	    }
	}
   
   public void openAlbum()
   {
       // The timestamp is stored in photoDate so that cropPicture can name its output after it.
       photoDate = new SimpleDateFormat("yyyy_MMdd_hhmmss").format(new Date());
       // Without mounted external storage nothing opens, and no message is shown.
       if (isSdCardExist())
       {
           Intent intentSelectPicture;
           // Before KitKat a generic image content picker is used; from KitKat on, the Images
           // table picker is used. Both answer through REQUEST_CODE_SELECT_PICTURE.
           if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
           {
               intentSelectPicture = new Intent(Intent.ACTION_GET_CONTENT);
               intentSelectPicture.setType("image/*");
           }
           else
           {
               intentSelectPicture = new Intent(
                       Intent.ACTION_PICK,
                       MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
           }
           
           activity.startActivityForResult(intentSelectPicture,
        		   REQUEST_CODE_SELECT_PICTURE);
       }
   }
   
   /**
    * True only for the MEDIA_MOUNTED state, so storage mounted read-only counts as absent.
    */
   public boolean isSdCardExist()
   {
       return Environment.MEDIA_MOUNTED.equals(Environment
               .getExternalStorageState());
   }
   
   /**
    * The capture is written to PICTURE_DIR/avatar<photoDate>.jpeg. On API 23 and up a content URI with
    * authority "<package>.fileprovider" is passed to the camera, and a file URI on older versions.
    * If there is no camera app, nothing happens.
    */
   public void takePhoto()
   {
       photoDate = new SimpleDateFormat("yyyy_MMdd_hhmmss").format(new Date());
       if (isSdCardExist())
       {
           // Stored in the field so that REQUEST_CODE_TAKE_PHOTO can find the capture; for
           // example, this gives PICTURE_DIR/avatar<photoDate>.jpeg.
           photo_image = createImagePath(AVATAR_NAME+photoDate);
           File imageFile = new File(photo_image);
           
           File imageParent = imageFile.getParentFile();
           // The camera app cannot create the folder, so it must exist before the capture starts.
           if (!imageParent.exists())
               imageParent.mkdirs();
           
           Intent intentCapture = new Intent(
                   MediaStore.ACTION_IMAGE_CAPTURE);
           
         //FileProvider权限管理
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
               //添加这一句表示对目标应用临时授权该Uri所代表的文件
        	   intentCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        	   //通过FileProvider创建一个content类型的Uri
               Uri imageUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", imageFile);
               intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
           } else { 
        	   intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
           }
           
           try
           {
               activity.startActivityForResult(intentCapture,
                       REQUEST_CODE_TAKE_PHOTO);
           }
           catch (ActivityNotFoundException e)
           {
           }
       }
   }
   
   /**
    * Asks for a 1:1 crop scaled to 150 by 150 pixels. The source is shared through FileProvider on
    * API 23 and up, but the output is always a file URI under PICTURE_DIR, named with the photoDate
    * from the last openAlbum or takePhoto.
    */
   public void cropPicture(String photo)
   {
       // Creates the source file's parent folder if it is missing.
       File photoFile = new File(photo);
       File photoParent = photoFile.getParentFile();
       
       if (!photoParent.exists())
           photoParent.mkdirs();
       
       int size = 150;
       // Stored so that the crop result handler can decode and upload the output.
       crop_image = createImagePath("avatar_crop_" + photoDate);
       
       Intent intent = new Intent("com.android.camera.action.CROP");
       	Uri sourceUri = null;
	   	Uri outputUri = null;
       
	 //FileProvider权限管理
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    	   intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
       	   sourceUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", photoFile);
       } else { 
    	   sourceUri = Uri.fromFile(photoFile);
       }
       
       //裁剪图片存放的位置
       outputUri = Uri.fromFile(new File(crop_image));
       // These extras ask the crop screen for a square selection scaled to size by size, written
       // as JPEG to outputUri, with face detection turned off.
       intent.setDataAndType(sourceUri, "image/*");
       intent.putExtra("crop", "true");
       intent.putExtra("aspectX", 1);
       intent.putExtra("aspectY", 1);
       intent.putExtra("outputX", size);
       intent.putExtra("outputY", size);
       
       intent.putExtra("scale", true);
       intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
       intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
       intent.putExtra("noFaceDetection", true);
       
       activity.startActivityForResult(intent,
    		   REQUEST_CODE_CROP_PICTURE);
   }
   
   /**
    * The name must be non-empty, because an empty name leaves makeFile null. The callers here
    * always pass a constant prefix plus photoDate, e.g. "avatar" + photoDate becomes
    * PICTURE_DIR/avatar<photoDate>.jpeg.
    */
   public static String createImagePath(String name)
   {
       // Creates PICTURE_DIR on every call if it is missing, so callers can write to the returned
       // path right away.
       File file = new File(PICTURE_DIR);
       if (!file.exists())
           file.mkdirs();
       
       File makeFile = null;
       if (!TextUtils.isEmpty(name))
           makeFile = new File(PICTURE_DIR, name + ".jpeg");
       return makeFile.getAbsolutePath();
   }
    
    /**
     * Clears the static list and unread count before sending, so old records are gone while the
     * request runs. A reply is read as result byte, message, record count as an int, and then that
     * many records. On result 0 only the count label changes here; failures go through mHandler as
     * toasts.
     */
    public void getRedEnvelopeInfo()
    {
    	redEnvelopeData.clear();
    	unreceivedRedCount = 0;
    	RequestParams rp = new RequestParams();
    	rp.putString("");
    	HttpRequest httpRequestImpl = new HttpRequest();
    	
    	httpRequestImpl.send(this, 2, false, rp, PacketType.RED_ENVELOPE_INFO_REQUEST, PacketType.RED_ENVELOPE_INFO_RESPONSE, new ResponseCallback() {
    		
			@Override
			public void response(boolean result, final HttpResponse response, String notes) {
				Logger.log("getRedEnvelopeInfo #result=" + result + " #notes=" + notes);
				
				// Fixed failure text, replaced by the server's message once one is read.
				String msg = "获取红包信息失败";
				if (result)
				{
					int resultcode = response.reader.readByte();
					msg = response.reader.readString();
					
					if (resultcode == 0)
					{
						// The count is shown at once, even when it is 0, and also bounds the
						// record loop below.
						redEnvelopeCount = response.reader.readInt();
						red_count.setText(String.valueOf(redEnvelopeCount));
						Logger.log("getRedEnvelopeInfo response: #resultcode=" + resultcode 
								+ " #total=" + redEnvelopeCount);

						if (redEnvelopeCount > 0)
						{
							(new Runnable() {
								
								@Override
								public void run() {
									// Each record must be read in this fixed order: state byte,
									// amount long, one skipped long, condition, expiry time, then
									// an int send time. Records are parsed here, on this callback's
									// thread, where redEnvelopeData and unreceivedRedCount are read.
									for (int i=0; i<redEnvelopeCount; i++)
									{
										PayOption option = new PayOption();
										option.state = response.reader.readByte();
										option.amount = response.reader.readLong();
										//跳过一个未使用的字段
										response.reader.readLong();
										option.condition = response.reader.readLong();
										option.expireTime = response.reader.readLong();
										option.sendTime = response.reader.readInt();
										redEnvelopeData.add(option);
										
										if (option.state == 0)
										{
											unreceivedRedCount += 1;
										}
									}
								}
							}).run();
						}
						return;
					}
				}
				
				// Unlike getCurrencyInfo, errors are posted to mHandler rather than shown from the
				// callback.
				if ( (notes != null) && notes.equals("networkerror") )
				{
					sendMessage(NETWORK_ERROR, "");
				}
				else
				{
					sendMessage(REQ_ERROR, msg);
				}
			}
		});
    }
    
    /**
     * Wraps the code and text in a new Message and queues it on mHandler, so work started in
     * callbacks reaches the views through the handler's thread.
     */
    final void sendMessage(int what, String content)
    {
    	Message msg = new Message();
		msg.what = what;
		msg.obj = content;
		mHandler.sendMessage(msg);
    }
    
    /**
     * Resolves a view id by its resource name through ResourceUtil.
     */
    protected int getResourceId(String name)
	{
		return ResourceUtil.getId(this, name);
	}
    
    /**
     * Collects only the permissions not yet granted and requests just those under requestCode,
     * then returns false so the caller stops. It returns true only when every entry is already
     * granted. For example, with storage granted and the camera not, only CAMERA is requested,
     * with code 1.
     */
    final boolean checkPermission(String[] permission, int requestCode)
	{
		ArrayList<String> permissionList = new ArrayList<>();
		for (int i = 0; i < permission.length; i++)
		{
			String permission_item = permission[i];
			int permissionState = ContextCompat.checkSelfPermission(activity, permission_item);
			if (permissionState != PackageManager.PERMISSION_GRANTED)
			{
				permissionList.add(permission_item);
			}
		}
		
		if (permissionList.size() > 0)
		{
			String[] permissions = new String[permissionList.size()];
			ActivityCompat.requestPermissions(activity, permissionList.toArray(permissions), requestCode);
			return false;
		}
		
		return true;
	}
    
    /**
     * Assigned in onCreate and replaced after a crop completes; onCreate also sets its click
     * listener that opens the avatar menu.
     */
    private YJRoundImageView avatar;
}
