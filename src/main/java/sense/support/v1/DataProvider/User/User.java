/*
 * Holds one user's account, profile, counters, bank, WX and QQ data as plain fields behind getters
 * and setters. ParseJson copies most of these fields from a JSON object by key, and
 * ParseJsonForOne unwraps a reply that carries result_code and user before delegating to it. Date
 * fields arrive as strings and are converted through DateTimeHelper. getUserAccount picks the
 * first non-empty identifier among three account fields. The class is Serializable with its
 * default form, and every field type it uses (int, String, Date) is serializable.
 */
package sense.support.v1.DataProvider.User;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

/**
 * 用户实体，包括个人信息、头像等信息的保存
 */

@SuppressWarnings("serial")
public class User implements Serializable
{
    /**
     * Set from key UserId; like every int that ParseJson fills, it becomes 0 when the key is
     * absent or not numeric, because optInt defaults to 0.
     */
    private int UserId;
    /**
     * String fields read by ParseJson become an empty string, not null, when their key is missing,
     * since optString defaults to empty.
     */
    private String UserName;
    private String UserEmail;
    /**
     * UserEmail and UserMobile are the identifiers getUserAccount checks; Email and Mobile further
     * down are separate profile fields filled from their own keys.
     */
    private String UserMobile;
    private String UserPass;
    /**
     * Integer code copied from key State; no method here interprets its values.
     */
    private int State;
    private String NickName;
    private String RealName;
    /**
     * Only this id comes from JSON; ParseJson never sets the three avatar path fields below, so
     * they keep whatever a setter stored earlier.
     */
    private int AvatarUploadFileId;
    private String AvatarUploadFilePath;
    private String AvatarUploadFileMobilePath;
    private String AvatarUploadFilePadPath;
    private int UserScore;
    private int UserMoney;
    private int UserCharm;
    private int UserExp;
    private int UserPoint;
    private String Question;
    private String Answer;
    private String Sign;
    private String LastVisitIp;
    /**
     * Kept as a Date: ParseJson reads the LastVisitTime string and converts it through
     * DateTimeHelper.ParseStringToDate, so the accepted format is that helper's.
     */
    private Date LastVisitTime;
    private String Email;
    private String QQ;
    private String ComeFrom;
    private String Honor;
    /**
     * Converted from a string in the same way as LastVisitTime.
     */
    private Date Birthday;
    /**
     * Integer code read by optInt; the class gives its values no meaning.
     */
    private int Gender;
    private int FansCount;
    private String IdCard;
    private String PostCode;
    private String Address;
    private String Tel;
    private String Mobile;
    private String Country;
    private String Province;
    private String City;
    private String Occupational;
    private String Relationship;
    /**
     * Hit, MessageCount and the post, activity and album counters come from keys of the same
     * names, and only their setters change them afterwards.
     */
    private int Hit;
    private int MessageCount;
    private int UserPostCount;
    private int UserPostBestCount;
    private int UserActivityCount;
    private int UserAlbumCount;
    private int UserBestAlbumCount;
    private int UserRecAlbumCount;
    private int UserAlbumCommentCount;
    /**
     * The three commission tiers are read independently from same-named keys; no method here
     * combines or checks them.
     */
    private int UserCommissionOwn;
    private int UserCommissionChild;
    private int UserCommissionGrandson;
    private String BankName;
    private String BankOpenAddress;
    private String BankUserName;
    private String BankAccount;
    /**
     * No JSON key maps to this field, so only setWX_Code changes it.
     */
    private String WX_Code;
    private String OpenId;
    private String UnionId;
    /**
     * Named WX_ProductId in code, but ParseJson reads it from a differently named key.
     */
    private int WX_ProductId;
    /**
     * None of the five QQ fields is touched by ParseJson; they change only through their setters.
     */
    private String QQOpenId;//腾讯qq登录授权 OpenId
    private String QQUnionId;//腾讯qq登录授权 UnionId
    private String QQAccessToken;//腾讯qq登录授权 AccessToken
    private int QQAccessTokenExpirationDate;//腾讯qq登录授权 AccessToken 过期时间
    private int QQProductId;//腾讯qq登录授权 ProductId


    public int getUserId()
    {
        return UserId;
    }

    public void setUserId(int userId)
    {
        this.UserId = userId;
    }

    public String getUserName()
    {
        return UserName;
    }

    public void setUserName(String userName)
    {
        this.UserName = userName;
    }

    public String getUserEmail()
    {
        return UserEmail;
    }

    public void setUserEmail(String userEmail)
    {
        this.UserEmail = userEmail;
    }

    public String getUserMobile()
    {
        return UserMobile;
    }

    public void setUserMobile(String userMobile)
    {
        this.UserMobile = userMobile;
    }

    public String getUserPass()
    {
        return UserPass;
    }

    public void setUserPass(String userPass)
    {
        this.UserPass = userPass;
    }

    public int getState()
    {
        return State;
    }

    public void setState(int state)
    {
        this.State = state;
    }

    public String getNickName()
    {
        return NickName;
    }

    public void setNickName(String nickName)
    {
        this.NickName = nickName;
    }

    public String getRealName()
    {
        return RealName;
    }

    public void setRealName(String realName)
    {
        this.RealName = realName;
    }

    public int getAvatarUploadFileId()
    {
        return AvatarUploadFileId;
    }

    public void setAvatarUploadFileId(int avatarUploadFileId)
    {
        this.AvatarUploadFileId = avatarUploadFileId;
    }

    public String getAvatarUploadFilePath()
    {
        return AvatarUploadFilePath;
    }

    public void setAvatarUploadFilePath(String avatarUploadFilePath)
    {
        this.AvatarUploadFilePath = avatarUploadFilePath;
    }

    public String getAvatarUploadFileMobilePath()
    {
        return AvatarUploadFileMobilePath;
    }

    public void setAvatarUploadFileMobilePath(String avatarUploadFileMobilePath)
    {
        this.AvatarUploadFileMobilePath = avatarUploadFileMobilePath;
    }

    public String getAvatarUploadFilePadPath()
    {
        return AvatarUploadFilePadPath;
    }

    public void setAvatarUploadFilePadPath(String avatarUploadFilePadPath)
    {
        this.AvatarUploadFilePadPath = avatarUploadFilePadPath;
    }

    /**
     * Returned as stored; neither this class nor ParseJson enforces a range, so a negative value
     * from the server is kept.
     */
    public int getUserScore()
    {
        return UserScore;
    }

    public void setUserScore(int userScore)
    {
        this.UserScore = userScore;
    }

    public int getUserMoney()
    {
        return UserMoney;
    }

    public void setUserMoney(int userMoney)
    {
        this.UserMoney = userMoney;
    }

    public int getUserCharm()
    {
        return UserCharm;
    }

    public void setUserCharm(int userCharm)
    {
        this.UserCharm = userCharm;
    }

    public int getUserExp()
    {
        return UserExp;
    }

    public void setUserExp(int userExp)
    {
        this.UserExp = userExp;
    }

    public int getUserPoint()
    {
        return UserPoint;
    }

    public void setUserPoint(int userPoint)
    {
        this.UserPoint = userPoint;
    }

    public String getQuestion()
    {
        return Question;
    }

    public void setQuestion(String question)
    {
        this.Question = question;
    }

    public String getAnswer()
    {
        return Answer;
    }

    public void setAnswer(String answer)
    {
        this.Answer = answer;
    }

    public String getSign()
    {
        return Sign;
    }

    public void setSign(String sign)
    {
        this.Sign = sign;
    }

    public String getLastVisitIp()
    {
        return LastVisitIp;
    }

    public void setLastVisitIp(String lastVisitIp)
    {
        this.LastVisitIp = lastVisitIp;
    }

    /**
     * Holds whatever DateTimeHelper.ParseStringToDate returned, since ParseJson passes it the raw
     * string, even an empty one, without a check of its own.
     */
    public Date getLastVisitTime()
    {
        return LastVisitTime;
    }

    public void setLastVisitTime(Date lastVisitTime)
    {
        this.LastVisitTime = lastVisitTime;
    }

    public String getEmail()
    {
        return Email;
    }

    public void setEmail(String email)
    {
        this.Email = email;
    }

    /**
     * Holds the value after StringUtils.filterNull when it was set through ParseJson, but the raw
     * argument when set through setQQ.
     */
    public String getQQ()
    {
        return QQ;
    }

    public void setQQ(String QQ)
    {
        this.QQ = QQ;
    }

    public String getComeFrom()
    {
        return ComeFrom;
    }

    public void setComeFrom(String comeFrom)
    {
        this.ComeFrom = comeFrom;
    }

    public String getHonor()
    {
        return Honor;
    }

    public void setHonor(String honor)
    {
        this.Honor = honor;
    }

    public Date getBirthday()
    {
        return Birthday;
    }

    public void setBirthday(Date birthday)
    {
        this.Birthday = birthday;
    }

    public int getGender()
    {
        return Gender;
    }

    public void setGender(int gender)
    {
        this.Gender = gender;
    }

    public int getFansCount()
    {
        return FansCount;
    }

    public void setFansCount(int fansCount)
    {
        this.FansCount = fansCount;
    }

    public String getIdCard()
    {
        return IdCard;
    }

    public void setIdCard(String idCard)
    {
        this.IdCard = idCard;
    }

    public String getPostCode()
    {
        return PostCode;
    }

    public void setPostCode(String postCode)
    {
        this.PostCode = postCode;
    }

    public String getAddress()
    {
        return Address;
    }

    public void setAddress(String address)
    {
        this.Address = address;
    }

    public String getTel()
    {
        return Tel;
    }

    public void setTel(String tel)
    {
        this.Tel = tel;
    }

    public String getMobile()
    {
        return Mobile;
    }

    public void setMobile(String mobile)
    {
        this.Mobile = mobile;
    }

    public String getCountry()
    {
        return Country;
    }

    public void setCountry(String country)
    {
        this.Country = country;
    }

    public String getProvince()
    {
        return Province;
    }

    public void setProvince(String province)
    {
        this.Province = province;
    }

    public String getOccupational()
    {
        return Occupational;
    }

    public void setOccupational(String occupational)
    {
        this.Occupational = occupational;
    }

    public String getCity()
    {
        return City;
    }

    public void setCity(String city)
    {
        this.City = city;
    }

    public String getRelationship()
    {
        return Relationship;
    }

    public void setRelationship(String relationship)
    {
        this.Relationship = relationship;
    }

    public int getHit()
    {
        return Hit;
    }

    public void setHit(int hit)
    {
        this.Hit = hit;
    }

    public int getMessageCount()
    {
        return MessageCount;
    }

    public void setMessageCount(int messageCount)
    {
        this.MessageCount = messageCount;
    }

    public int getUserPostCount()
    {
        return UserPostCount;
    }

    public void setUserPostCount(int userPostCount)
    {
        this.UserPostCount = userPostCount;
    }

    public int getUserPostBestCount()
    {
        return UserPostBestCount;
    }

    public void setUserPostBestCount(int userPostBestCount)
    {
        this.UserPostBestCount = userPostBestCount;
    }

    public int getUserActivityCount()
    {
        return UserActivityCount;
    }

    public void setUserActivityCount(int userActivityCount)
    {
        this.UserActivityCount = userActivityCount;
    }

    public int getUserAlbumCount()
    {
        return UserAlbumCount;
    }

    public void setUserAlbumCount(int userAlbumCount)
    {
        this.UserAlbumCount = userAlbumCount;
    }

    public int getUserBestAlbumCount()
    {
        return UserBestAlbumCount;
    }

    public void setUserBestAlbumCount(int userBestAlbumCount)
    {
        this.UserBestAlbumCount = userBestAlbumCount;
    }

    public int getUserRecAlbumCount()
    {
        return UserRecAlbumCount;
    }

    public void setUserRecAlbumCount(int userRecAlbumCount)
    {
        this.UserRecAlbumCount = userRecAlbumCount;
    }

    public int getUserAlbumCommentCount()
    {
        return UserAlbumCommentCount;
    }

    public void setUserAlbumCommentCount(int userAlbumCommentCount)
    {
        this.UserAlbumCommentCount = userAlbumCommentCount;
    }

    public int getUserCommissionOwn()
    {
        return UserCommissionOwn;
    }

    public void setUserCommissionOwn(int userCommissionOwn)
    {
        this.UserCommissionOwn = userCommissionOwn;
    }

    public int getUserCommissionChild()
    {
        return UserCommissionChild;
    }

    public void setUserCommissionChild(int userCommissionChild)
    {
        this.UserCommissionChild = userCommissionChild;
    }

    public int getUserCommissionGrandson()
    {
        return UserCommissionGrandson;
    }

    public void setUserCommissionGrandson(int userCommissionGrandson)
    {
        this.UserCommissionGrandson = userCommissionGrandson;
    }

    public String getBankName()
    {
        return BankName;
    }

    public void setBankName(String bankName)
    {
        this.BankName = bankName;
    }

    public String getBankOpenAddress()
    {
        return BankOpenAddress;
    }

    public void setBankOpenAddress(String bankOpenAddress)
    {
        this.BankOpenAddress = bankOpenAddress;
    }

    public String getBankUserName()
    {
        return BankUserName;
    }

    public void setBankUserName(String bankUserName)
    {
        this.BankUserName = bankUserName;
    }

    public String getBankAccount()
    {
        return BankAccount;
    }

    public void setBankAccount(String bankAccount)
    {
        this.BankAccount = bankAccount;
    }

    /**
     * Stays at its last set value across ParseJson calls, because no key maps to it.
     */
    public String getWX_Code()
    {
        return WX_Code;
    }

    public void setWX_Code(String wx_code)
    {
        this.WX_Code = wx_code;
    }

    public String getOpenId()
    {
        return OpenId;
    }

    public void setOpenId(String openId)
    {
        this.OpenId = openId;
    }

    public String getUnionId()
    {
        return UnionId;
    }

    public void setUnionId(String unionId)
    {
        this.UnionId = unionId;
    }

    public int getWX_ProductId()
    {
        return WX_ProductId;
    }

    public void setWX_ProductId(int wx_productId)
    {
        this.WX_ProductId = wx_productId;
    }

    public void setQQAccessToken(String qqAccessToken)
    {
        this.QQAccessToken = qqAccessToken;
    }

    public String getQQAccessToken()
    {
        return QQAccessToken;
    }

    public void setQQAccessTokenExpirationDate(int qqAccessTokenExpirationDate)
    {
        this.QQAccessTokenExpirationDate = qqAccessTokenExpirationDate;
    }

    /**
     * A plain int; this class applies no unit or expiry check to it.
     */
    public int getQQAccessTokenExpirationDate()
    {
        return QQAccessTokenExpirationDate;
    }

    public void setQQOpenId(String qqOpenId)
    {
        this.QQOpenId = qqOpenId;
    }

    public String getQQOpenId()
    {
        return QQOpenId;
    }

    public void setQQProductId(int qqProductId)
    {
        this.QQProductId = qqProductId;
    }

    public int getQQProductId()
    {
        return QQProductId;
    }

    public void setQQUnionId(String qqUnionId)
    {
        this.QQUnionId = qqUnionId;
    }

    public String getQQUnionId()
    {
        return QQUnionId;
    }


    /**
     * Overwrites each mapped field from the given object, reading ints with optInt and strings
     * with optString. Absent keys therefore reset those fields to 0 or to an empty string rather
     * than keeping old values. Fields without a key here (the avatar paths, WX_Code and every QQ
     * field) stay untouched. A null argument throws NullPointerException on the first read.
     */
    public void ParseJson(JSONObject json)
    {
        this.setUserId(json.optInt("UserId"));
        // Keys match the field names exactly and are case-sensitive, so a key spelled differently
        // in the reply is treated as absent.
        this.setUserName(json.optString("UserName"));
        this.setUserEmail(json.optString("UserEmail"));
        this.setUserMobile(json.optString("UserMobile"));
        this.setUserPass(json.optString("UserPass"));
        this.setState(json.optInt("State"));
        this.setNickName(json.optString("NickName"));
        this.setRealName(json.optString("RealName"));
        this.setAvatarUploadFileId(json.optInt("AvatarUploadFileId"));

        this.setUserScore(json.optInt("UserScore"));
        this.setUserMoney(json.optInt("UserMoney"));
        this.setUserCharm(json.optInt("UserCharm"));
        this.setUserExp(json.optInt("UserExp"));
        this.setUserPoint(json.optInt("UserPoint"));
        this.setQuestion(json.optString("Question"));
        this.setAnswer(json.optString("Answer"));
        this.setSign(json.optString("Sign"));
        this.setLastVisitIp(json.optString("LastVisitIp"));

        // An absent key passes an empty string to DateTimeHelper; the same holds for Birthday
        // below.
        String lastVisitTime = json.optString("LastVisitTime");
        this.setLastVisitTime(DateTimeHelper.ParseStringToDate(lastVisitTime));

        this.setEmail(json.optString("Email"));
        // QQ is the only string that ParseJson passes through StringUtils.filterNull.
        this.setQQ(StringUtils.filterNull(json.optString("QQ")));
        this.setComeFrom(json.optString("ComeFrom"));
        this.setHonor(json.optString("Honor"));

        String birthDay = json.optString("Birthday");
        this.setBirthday(DateTimeHelper.ParseStringToDate(birthDay));

        this.setGender(json.optInt("Gender"));
        this.setFansCount(json.optInt("FansCount"));
        this.setIdCard(json.optString("IdCard"));
        this.setPostCode(json.optString("PostCode"));
        this.setAddress(json.optString("Address"));
        this.setTel(json.optString("Tel"));
        this.setMobile(json.optString("Mobile"));
        this.setCountry(json.optString("Country"));
        this.setProvince(json.optString("Province"));
        this.setOccupational(json.optString("Occupational"));
        this.setCity(json.optString("City"));
        this.setRelationship(json.optString("Relationship"));
        this.setHit(json.optInt("Hit"));
        this.setMessageCount(json.optInt("MessageCount"));
        this.setUserPostCount(json.optInt("UserPostCount"));
        this.setUserPostBestCount(json.optInt("UserPostBestCount"));
        this.setUserActivityCount(json.optInt("UserActivityCount"));
        this.setUserAlbumCount(json.optInt("UserAlbumCount"));
        this.setUserBestAlbumCount(json.optInt("UserBestAlbumCount"));
        this.setUserRecAlbumCount(json.optInt("UserRecAlbumCount"));
        this.setUserAlbumCommentCount(json.optInt("UserAlbumCommentCount"));
        this.setUserCommissionOwn(json.optInt("UserCommissionOwn"));
        this.setUserCommissionChild(json.optInt("UserCommissionChild"));
        this.setUserCommissionGrandson(json.optInt("UserCommissionGrandson"));
        this.setBankName(json.optString("BankName"));
        this.setBankOpenAddress(json.optString("BankOpenAddress"));
        this.setBankUserName(json.optString("BankUserName"));
        this.setBankAccount(json.optString("BankAccount"));
        // The server key here is WeixinProductId; renaming either side drops the value to 0
        // without any error.
        this.setWX_ProductId(json.optInt("WeixinProductId"));
        // OpenId and UnionId come from keys of the same names.
        this.setUnionId(json.optString("UnionId"));
        this.setOpenId(json.optString("OpenId"));
    }

    /**
     * Returns result_code and fills this user from the nested user object only when the code is
     * zero or more. A missing result_code reads as 0, so the user is still parsed. For example, a
     * reply with result_code -1 returns -1 and changes nothing. Malformed text is printed, returns
     * 0 and changes no field.
     */
    public int ParseJsonForOne(String content)
    {
        int result = 0;
        try
        {
            result = new JSONObject(content).optInt("result_code");
            if (result >= 0)
            {
                // The content is parsed a second time to reach user; a missing or non-object user
                // leaves every field unchanged, and the code is still returned.
                JSONObject jUser = new JSONObject(content).optJSONObject("user");
                if (jUser != null)
                {
                    this.ParseJson(jUser);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Tries UserName, then UserEmail, then UserMobile, skipping null and empty values. With
     * UserName empty and UserEmail set, the email is returned even when UserMobile is also set.
     */
    public String getUserAccount()
    {
        if (this.UserName != null && this.UserName.length() > 0)
        {
            return this.UserName;
        }
        else if (this.UserEmail != null && this.UserEmail.length() > 0)
        {
            return this.UserEmail;
        }
        else if (this.UserMobile != null && this.UserMobile.length() > 0)
        {
            return this.UserMobile;
        }
        else
        {
            // Reached only when all three identifiers are null or empty, so callers must handle a
            // null account.
            return null;
        }
    }
}
