/*
 * Uploads files to Amazon S3 through a TransferUtility that is built once and kept in static
 * fields, resting on a client that is also built once and signs with Cognito cached credentials.
 * Getters create each layer on first use in the order credentials, then client, then utility. The
 * key prefixes are built from the bucket name, a category segment, the current user id and today's
 * yyyyMMdd date, and each file's name is used as the object key. Transfers are started with
 * public-read access and can later be cancelled or resumed by transfer id.
 */
package app.ui.helper2;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.obrirel.telnorix.core.App;
import com.stringcare.library.SC;

import app.util.log.Logger;
import app.user.manager.UserManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Setup bucketname, region name and folder + file path
 * folderPath -> full s3 folder path, ex: bucket/userId/yyyyMMdd
 * keyName -> just file name
 */
public class S3Uploader
{
	/**
	 * These fields stay null until the matching getter first runs, so they should be read through
	 * the getters.
	 */
	public static AmazonS3Client s3Client;
	public static TransferUtility transferUtility;
	public static CognitoCachingCredentialsProvider credentialsProvider;


	public static String getBucketName() {
		return SC.ẹ(2131755663);
	}

	/**
	 * 配置
	 */

	public static CognitoCachingCredentialsProvider getCredentialsProvider()
	{
		// Built only once, with the identity pool id and region taken from SC.ẹ strings, and
		// reused from then on.
		if (credentialsProvider == null) {
			credentialsProvider = new CognitoCachingCredentialsProvider(
					App.getInstance(),
					SC.ẹ(2131755536),
					Regions.fromName(SC.ẹ(2131755616)));
		}
		return credentialsProvider;
	}

	public static AmazonS3Client getS3Client()
	{
		if (s3Client == null) {
			ClientConfiguration clientConfiguration = new ClientConfiguration();
			// 30 s connect and socket timeouts with up to 3 retries per request, over HTTPS only.
			clientConfiguration.setConnectionTimeout(30 * 1000);
			clientConfiguration.setSocketTimeout(30 * 1000);
			clientConfiguration.setMaxErrorRetry(3);
			// curl logging would write signed request headers to the log
			clientConfiguration.setCurlLogging(false);
			clientConfiguration.setProtocol(Protocol.HTTPS);
			s3Client = new AmazonS3Client(getCredentialsProvider(), clientConfiguration);
			// The client's region comes from its own SC.ẹ string, separate from the one used for
			// the credentials.
			Region cnRegion = Region.getRegion(Regions.fromName(SC.ẹ(2131755434)));
			s3Client.setRegion(cnRegion);
		}
		return s3Client;
	}


	public static TransferUtility getTransferUtility()
	{
		if (transferUtility == null) {
			// Calling this forces the client and the credentials to be created too, and the bucket
			// name is set as the default.
			transferUtility = TransferUtility.builder()
					.context(App.getInstance())
					.s3Client(getS3Client())
					.defaultBucket(getBucketName())
					.build();
		}
		return transferUtility;
	}


	public static String getUserDailyPath() {
		// Locale.ENGLISH keeps the digits ASCII whatever the device locale is; for user id 42 the
		// result looks like <bucket>/42/<yyyyMMdd>.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
		String dateStr = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		return getBucketName() + "/" + UserManager.getManager().getUserId() + "/" + dateStr;
	}

	public static String getVideoFolderPath() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
		String dateStr = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		return getBucketName() + "/video/" + UserManager.getManager().getUserId() + "/"  + dateStr;
	}


	/**
	 * 上传日志文件
	 * @param localFile
	 * @return
	 */
	public static TransferObserver uploadLogFile(File localFile) {
		// The key is the file's own name, so a later log upload with the same name replaces the
		// earlier object.
		return getTransferUtility().upload(
				getLogFolderPath(),
				localFile.getName(),
				localFile,
				CannedAccessControlList.PublicRead);
	}

	//日志文件存放位置
	public static String getLogFolderPath() {
		// Unlike the other folder paths, this prefix comes from a separate SC.ẹ string, not from
		// getBucketName, and it has no date segment.
		return SC.ẹ(2131755488) + "/" + "log" + "/" + UserManager.getManager().getUserId();
	}

	public static String getDailyRecordVideoPath() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
		String dateStr = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		return getBucketName() + "/" + "DailyRecordVideo" + "/" + UserManager.getManager().getUserId() + "/"  + dateStr;
	}

	public static TransferObserver upload(String keyName, File file) {
		// Sends the file to the user's daily folder under the given key.
		return upload(getUserDailyPath(), keyName, file);
	}


	public static TransferObserver upload(String folderPath, String keyName, File file)
	{
		Logger.log("upload ==>" + folderPath + keyName);
		// This is the only upload that catches exceptions, logging them and returning null, so its
		// callers must check for null; the other upload methods let exceptions through.
		try {
			return getTransferUtility().upload(folderPath, keyName, file, CannedAccessControlList.PublicRead);
		} catch (Exception e) {
			Logger.log("upload failed ==>" + folderPath + keyName + " " + e);
			return null;
		}
	}

	//每日视频
	public static TransferObserver uploadDailyRecordVideo(File pic) {
		return getTransferUtility().upload(
				getDailyRecordVideoPath(),
				pic.getName(),
				pic,
				CannedAccessControlList.PublicRead);
	}

	//上传path中的图片
	public static TransferObserver uploadPathToDailyFolder(String path) {
		// The path becomes a File whose name is used as the key in the daily user folder.
		return uploadFileToDailyFolder(new File(path));
	}

	//上传图片文件
	public static TransferObserver uploadFileToDailyFolder(File file) {
		return upload(file.getName(), file);
	}

	public static String getPicFolderPath()
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
		String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		return getBucketName() + "/chat/pic/" + UserManager.getManager().getUserId() + "/"  + date;
	}

	public static TransferObserver uploadPicFile(File pic)
	{
		// Chat pictures go under <bucket>/chat/pic/<userId>/<yyyyMMdd>.
		return getTransferUtility().upload(
				getPicFolderPath(),
				pic.getName(),
				pic,
				CannedAccessControlList.PublicRead);
	}

	//上传视频文件
	public static TransferObserver uploadVideoFile(File file) {
		return getTransferUtility().upload(
				getVideoFolderPath(),
				file.getName(),
				file,
				CannedAccessControlList.PublicRead);
	}

	public static boolean cancel(int id)
	{
		// The id is the one the TransferObserver from an upload reports; the result tells whether
		// the cancel took effect.
		return getTransferUtility().cancel(id);
	}

	public static TransferObserver resume(int id)
	{
		// Resumes a paused or failed transfer by that same id.
		return getTransferUtility().resume(id);
	}

}
