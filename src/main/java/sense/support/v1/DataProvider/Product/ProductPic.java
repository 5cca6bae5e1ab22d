/*
 * Holds one product picture: its own id, the product and upload file ids, and a set of path
 * strings. ParseJson fills only ProductPicId, ProductId, UploadFileId and UploadFilePath from a
 * JSON object. The mobile, pad, thumbnail, watermark and compress paths change only through their
 * setters. ProductPicCollections creates one instance per array element with the no-argument
 * constructor and then calls ParseJson on it.
 */
package sense.support.v1.DataProvider.Product;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.StringUtils;

/**
 * 商品图片实体
 */

public class ProductPic
{
    private int ProductPicId;
    private int ProductId;
    private int UploadFileId;
    private String UploadFilePath;
    public String getUploadFileMobilePath()
    {
        return UploadFileMobilePath;
    }

    public void setUploadFileMobilePath(String pValue)
    {
        this.UploadFileMobilePath = pValue;
    }

    public String getUploadFilePadPath()
    {
        return UploadFilePadPath;
    }

    public void setUploadFilePadPath(String pValue)
    {
        this.UploadFilePadPath = pValue;
    }

    /**
     * ParseJson does not read these paths, so they stay null unless a setter is called.
     */
    private String UploadFileMobilePath;
    private String UploadFilePadPath;
    private String UploadFileThumbPath1;
    private String UploadFileThumbPath2;
    private String UploadFileThumbPath3;
    private String UploadFileWatermarkPath1;
    private String UploadFileWatermarkPath2;
    private String UploadFileCompressPath1;
    private String UploadFileCompressPath2;
    public int getProductPicId() {
        return ProductPicId;
    }
    public void setProductPicId(int pProductPicId)
    {
        this.ProductPicId = pProductPicId;
    }
    public int getProductId() {
        return this.ProductId ;
    }
    public void setProductId(int pProductId)
    {
        this.ProductId = pProductId;
    }

    public int getUploadFileId()
    {
        return UploadFileId;
    }

    public void setUploadFileId(int pValue)
    {
        this.UploadFileId = pValue;
    }

    public String getUploadFilePath()
    {
        return UploadFilePath;
    }

    public void setUploadFilePath(String pValue)
    {
        this.UploadFilePath = pValue;
    }

    public String getUploadFileThumbPath1()
    {
        return UploadFileThumbPath1;
    }

    public void setUploadFileThumbPath1(String pValue)
    {
        this.UploadFileThumbPath1 = pValue;
    }

    public String getUploadFileThumbPath2()
    {
        return UploadFileThumbPath2;
    }

    public void setUploadFileThumbPath2(String pValue)
    {
        this.UploadFileThumbPath2 = pValue;
    }

    public String getUploadFileThumbPath3()
    {
        return UploadFileThumbPath3;
    }

    public void setUploadFileThumbPath3(String pValue)
    {
        this.UploadFileThumbPath3 = pValue;
    }

    public String getUploadFileWatermarkPath1()
    {
        return UploadFileWatermarkPath1;
    }

    public void setUploadFileWatermarkPath1(String pValue)
    {
        this.UploadFileWatermarkPath1 = pValue;
    }

    public String getUploadFileWatermarkPath2()
    {
        return UploadFileWatermarkPath2;
    }

    public void setUploadFileWatermarkPath2(String pValue)
    {
        this.UploadFileWatermarkPath2 = pValue;
    }

    public String getUploadFileCompressPath1()
    {
        return UploadFileCompressPath1;
    }

    public void setUploadFileCompressPath1(String pValue)
    {
        this.UploadFileCompressPath1 = pValue;
    }

    public String getUploadFileCompressPath2()
    {
        return UploadFileCompressPath2;
    }

    public void setUploadFileCompressPath2(String pValue)
    {
        this.UploadFileCompressPath2 = pValue;
    }

    /**
     * Sets only the picture id; the other ints start at 0 and every path at null.
     */
    public ProductPic(int pProductPicId)
    {
        super();
        this.ProductPicId = pProductPicId;
    }

    public ProductPic()
    {
        super();
    }
    /**
     * 从json对象中填充实体
     *
     * @param jod json对象
     */
    public void ParseJson(JSONObject jod)
    {
        // Keys are read in order, and the first missing or mistyped one throws a JSONException
        // that is printed and swallowed, so the object is left partly filled. If UploadFileId is
        // absent, ProductPicId and ProductId are set while UploadFileId stays 0 and UploadFilePath
        // stays null. The caller gets no signal that parsing stopped.
        try
        {
            // getInt throws rather than defaulting when a key is absent, which is what cuts the
            // block short.
            setProductPicId(jod.getInt("ProductPicId"));
            setProductId(jod.getInt("ProductId"));
            setUploadFileId(jod.getInt("UploadFileId"));
            setUploadFilePath(StringUtils.filterNull(jod.getString("UploadFilePath")));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
