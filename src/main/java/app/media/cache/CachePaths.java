package app.media.cache;

import java.io.File;

import app.gift.present.GiftFiles;

/**
 * The gift cache under the names the LiLe screens use; each member is {@link GiftFiles}'s.
 */
public final class CachePaths {

    /** Root of the per-gift folders. */
    public static final String cachePath = GiftFiles.GIFT_DIR;

    private CachePaths() {
    }

    /** The gift's animation file, or any .webp of the gift; null when none is cached. */
    public static File getGiftFile(int giftId, String giftName) {
        return GiftFiles.findGiftFile(giftId, giftName);
    }

    public static File getGiftAnimationFile(int giftId, String giftName) {
        return GiftFiles.findGiftFile(giftId, giftName);
    }

    /** True when all eleven frame images of the gift are cached. */
    public static boolean isGiftCached(int giftId) {
        return GiftFiles.isGiftComplete(giftId);
    }

    public static boolean isGifGift(int giftId) {
        return GiftFiles.isGiftComplete(giftId);
    }

    /** The gift's cached frame for a number (0 to 10). */
    public static String getGiftPath(int giftId, int number) {
        return GiftFiles.getPngPath(giftId, number);
    }

    public static String getGiftUrl(int giftId, int number) {
        return GiftFiles.getPngPath(giftId, number);
    }

    /** The built-in number image (app assets) used when the gift is not cached. */
    public static String getDefaultGiftPath(int number) {
        return GiftFiles.getNumberAssetUrl(number);
    }

    public static String getDefaultGiftUrl(int number) {
        return GiftFiles.getNumberAssetUrl(number);
    }
}
