// Stands in for BGABanner (cn.bingoogolapple.bgabanner): the largest size, in pixels, at which
// BGABanner decodes its local images (null there: as the drawable is).
package cn.bingoogolapple.bgabanner;

public class BGALocalImageSize {
    final int maxWidth, maxHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
}
