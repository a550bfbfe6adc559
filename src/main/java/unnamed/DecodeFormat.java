/*
 * Two pixel-format preferences, with ordinals fixed by declaration order.
 */
package unnamed;

public enum DecodeFormat {
   PREFER_ARGB_8888,
   PREFER_RGB_565;
}
