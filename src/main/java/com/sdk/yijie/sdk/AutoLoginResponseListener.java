/*
 * Decodes the auto-login reply. On success it stores the new session in UserSession and starts an
 * avatar fetch. On failure it posts a message to the dialog's handler after one second. Success is
 * not posted here: AutoLoginInfoListener posts it once the avatar fetch reports back.
 */
package com.sdk.yijie.sdk;

import android.os.Message;

import org.apache.http.ProtocolException;

final class AutoLoginResponseListener implements ResponseCallback
{
	final AutoLoginDialog dialog;
	
	AutoLoginResponseListener(AutoLoginDialog dialog)
	{
		this.dialog = dialog;
	}
	
    public final void response(boolean result, HttpResponse response, String message)
	{    	
		// This default text is kept when the request fails, when the packet has no login chunk, or
		// when decoding throws. Otherwise the chunk's message replaces it.
		String msg = "登陆失败";
		if (result)
		{
			PacketDecoder decoder = new PacketDecoder();
			LoginRespChunkParser loginRespParser = new LoginRespChunkParser();
			decoder.registerParser(PacketType.LOGIN_RESPONSE, loginRespParser);
			
			try
			{
				LoginRespChunk chunk = (LoginRespChunk)decoder.decode(response.getBody()).getPacket(PacketType.LOGIN_RESPONSE);
				if (null != chunk)
				{
					msg = chunk.msg;
					Logger.log("autoLogin #result=" + chunk.result);
					if (0 == chunk.result)
					{
						UserSession.setSessionId(chunk.sessionId);
						UserSession.setUserId(chunk.userId);
						Logger.log("autoLogin #thirdUserName=" + chunk.thirdUserName);
						// A non-empty third-party name takes priority. For example, a null or
						// empty thirdUserName stores chunk.userName instead.
						if (null != chunk.thirdUserName && !chunk.thirdUserName.isEmpty())
						{
							UserSession.setUserName(chunk.thirdUserName);
						}
						else
						{
							UserSession.setUserName(chunk.userName);
						}						
						UserSession.setSubAccountSwitch(chunk.subAccountSwitch);
						UserSession.setSubAccounts(chunk.subAccounts);
						NetworkUtil.fetchAvatar(chunk.avatarUrl, new AutoLoginInfoListener(this));
						// Returning here skips the failure posts below; success now depends only
						// on the avatar callback.
						return;
					}
				}
			}
			catch (ProtocolException e)
			{
				e.printStackTrace();
			}
		}
		// A "networkerror" note becomes what 3 with the sf_network_error text. Every other failure
		// becomes what 2 carrying msg, including a decoded chunk with a nonzero result.
		if (null != message && message.equals("networkerror"))
		{	
			Message msgn = new Message();				
			msgn.what = 3;
			msgn.obj = ResourceUtil.getString(dialog.activity, "sf_network_error");		
			dialog.handler.sendMessageDelayed(msgn, 1000);
		}
		else
		{			
			Message msgn = new Message();				
			msgn.what = 2;
			msgn.obj = msg;		
			dialog.handler.sendMessageDelayed(msgn, 1000);
		}
	}
}
