/*
 * Holds process-wide constants: a public key string that a JVM system property can override,
 * version values, plain tag strings, and fixed request addresses for list, detail, chat and
 * community endpoints. Every member is static, so values are reached through the class without an
 * instance. Some addresses end in an open query parameter and need a value appended before use,
 * while others carry fixed page, filter or section values. Four fields are non-final and hold one
 * shared value for the whole process.
 */
package com.dalvolix.whitecollar.constantManager;

public class ConstantManager {

    /**
     * Read once when the class initializes: System.getProperty returns the built-in key text only
     * when no server.key property is set at that moment, so setting the property later has no
     * effect unless this non-final field is reassigned. The built-in pieces are joined with
     * newline characters inside the value, which any parser of this string must accept.
     */
    public static String PUBLIC_KEY = System.getProperty("server.key", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4f/HEyowl38tQ71X+nV7G1T6Z\n" +
            "mtJjPz97YItJ0CzioeZ+anm5pADE9GHC4TQ+9OG5lQ/UEAMr80l8ZXtu3nRrXlst\n" +
            "Hs0gLNdx3myWWS7g0iNMWHU0UPSXjAic3X/EFc2z9+wO8U3tJeuXpxrb1RfmGCaT\n" +
            "5OZZwfApS/IWTgujFQIDAQAB");

    /**
     * Version label as text, kept apart from the numeric verint below; nothing here ties one to
     * the other, so changing one leaves the other as it was.
     */
    public static final String vercode  ="1.0.7";

    public static final int verint  =1504246499;

    /**
     * Each tag string equals its own field name, so a comparison by value matches whether code
     * uses the field or the literal text.
     */
    public static final String ACTION_UPDATE = "ACTION_UPDATE";

    public static final String ACTION_SUBMIT = "ACTION_SUBMIT";

    public static final String UPDATEDATA = "UPDATEDATA";

    public static final String CHAT_UPDATE = "CHAT_UPDATE";

    public static final String REG_UPDATE = "REG_UPDATE";

    public static final String COURSE_UPDATE = "COURSE_UPDATE";

    public static final String EXIT = "EXIT";

    /**
     * Page, page size and top are literal in the text, so this request always asks for page 1 with
     * five entries; a different size means editing the string.
     */
    public final static String homeactivityurl = "http://new.api.example/appapi/home/user/get_event_list?top=1&page=1&pagesize=5";

    public final static String paisanurl = "http://new.api.example/appapi/home/bailin/lxqlist";

    /**
     * Ends with an open pagesize parameter, so a number must be appended; appending 15 (the value
     * of friendssize) yields a query ending in pagesize=15.
     */
    public final static String friendsurl = "http://new.api.example/appapi/home/user/get_user_list?page=1&pagesize=";

    public final static String activityurl = " http://new.api.example/appapi/home/user/get_yumaoqiu_list?tagid=";

    /**
     * Ends with an open eventid parameter; the caller appends the event identifier before sending.
     */
    public final static String activitydetailurl = "http://new.api.example/appapi/home/user/get_event?eventid=";

    public final static String loginurl = "http://new.api.example/appapi/home/user/login";

    public final static String regurl = "http://new.api.example/appapi/home/user/register";

    public final static String memberlist = "http://new.api.example/appapi/home/bailin/memberlist?tagid=7806";

    /**
     * journey_act through journey_act5 share one tagid and differ only in secid (none, 8, 7, 9,
     * 10), so each selects a different section of the same event list.
     */
    public final static String journey_act = "http://new.api.example/appapi/home/bailin/eventlist?tagid=7797";

    public final static String journey_act2 = "http://new.api.example/appapi/home/bailin/eventlist?tagid=7797&secid=8";

    public final static String journey_act3 = "http://new.api.example/appapi/home/bailin/eventlist?tagid=7797&secid=7";

    public final static String journey_act4 = "http://new.api.example/appapi/home/bailin/eventlist?tagid=7797&secid=9";

    public final static String journey_act5 = "http://new.api.example/appapi/home/bailin/eventlist?tagid=7797&secid=10";

    public final static String open_act = "http://new.api.example/appapi/home/bailin/eventlist?tagid=7798";

    public final static String open_member = "http://new.api.example/appapi/home/bailin/memberlist?tagid=7798";

    public final static String sport_act = "http://new.api.example/appapi/home/bailin/eventlist?tagid=7799";

    public final static String courselist = "http://new.api.example/appapi/home/bailin/courselist?tagid=7806&secid=1";

    /**
     * courselist2 to courselist4 use the threecourselist endpoint with secid 1 and differ only in
     * threeid (22, 23, 24).
     */
    public final static String courselist2 = "http://new.api.example/appapi/home/bailin/threecourselist?secid=1&threeid=22";

    public final static String courselist3 = "http://new.api.example/appapi/home/bailin/threecourselist?secid=1&threeid=23";

    public final static String courselist4 = "http://new.api.example/appapi/home/bailin/threecourselist?secid=1&threeid=24";

    public final static String friend_act1 = "http://new.api.example/appapi/home/bailin/courselist?tagid=7806&secid=2";

    public final static String friend_act2 = "http://new.api.example/appapi/home/bailin/courselist?tagid=7806&secid=26";

    public final static String single_act1 = "http://new.api.example/appapi/home/bailin/courselist?tagid=7807&secid=2";

    public final static String single_act2= "http://new.api.example/appapi/home/bailin/courselist?tagid=7807&secid=3";

    public final static String singlepartnerurl = "http://new.api.example/appapi/home/user/get_member_list?tagid=7792";

    public final static String singlecourselist= "http://new.api.example/appapi/home/bailin/courselist?tagid=7807&secid=4";

    public final static String singlecourselist2 = "http://new.api.example/appapi/home/bailin/threecourselist?secid=4&threeid=15";

    /**
     * Same text as singlecourselist4 further down, so an edit to one of them does not carry over
     * to the other.
     */
    public final static String singlecourselist3 = "http://new.api.example/appapi/home/bailin/threecourselist?tagid=7807&secid=16";

    /**
     * Non-final and initially null; being static, it holds a single value for the whole process,
     * so a write from one screen is seen by every later reader.
     */
    public static String tagid;

    /**
     * The numeric suffix of these field names does not follow the classid order (1, 4, 3, 2, 6,
     * 11, 7, 9), so a field's position in this group says nothing about its classid.
     */
    public final static String leisureurl ="http://new.api.example/appapi/home/user/get_xxyl_list?classid=1";
    public final static String leisureurl2="http://new.api.example/appapi/home/user/get_xxyl_list?classid=4";
    public final static String leisureurl3="http://new.api.example/appapi/home/user/get_xxyl_list?classid=3";
    public final static String leisureurl4="http://new.api.example/appapi/home/user/get_xxyl_list?classid=2";
    public final static String leisureurl5="http://new.api.example/appapi/home/user/get_xxyl_list?classid=6";
    public final static String leisureurl6="http://new.api.example/appapi/home/user/get_xxyl_list?classid=11";
    public final static String leisureurl7="http://new.api.example/appapi/home/user/get_xxyl_list?classid=7";
    public final static String leisureurl8="http://new.api.example/appapi/home/user/get_xxyl_list?classid=9";

    public final static String singleFriendurl = "http://new.api.example/appapi/home/user/get_friend_list&classid=11";
    public final static String singleFriendurl2 = "http://new.api.example/appapi/home/user/get_friend_list&classid=22";
    public final static String singleFriendurl3 = "http://new.api.example/appapi/home/user/get_friend_list&classid=44";

    public final static String singleFrienddownurl = "http://new.api.example/appapi/home/user/get_xxjy_list&classid=18";
    public final static String singleFrienddownurl2 = "http://new.api.example/appapi/home/user/get_xxjy_list&classid=20";
    public final static String singleFrienddownurl3= "http://new.api.example/appapi/home/user/get_xxjy_list&classid=21";

    public final static String singleFriendblindurl = "http://new.api.example/appapi/home/user/get_xxjy_list&classid=296";
    public final static String singleFriendblindurl2 = "http://new.api.example/appapi/home/user/get_xxjy_list&classid=295";
    public final static String singleFriendblindurl3 = "http://new.api.example/appapi/home/user/get_xxjy_list&classid=297";

    public final static String trainurl = "http://new.api.example/appapi/home/Fazhan/get_sxy_list";

    /**
     * Bare base path with no method or query; professionurl2 to professionurl6 extend it.
     * professionurl3 and professionurl5 both use typeid 9 but call different methods (get_list and
     * get_xl_list).
     */
    public final static String professionurl = "http://new.api.example/appapi/home/Fazhan";

    public final static String professionurl2 = "http://new.api.example/appapi/home/Fazhan/get_list?typeid=8";

    public final static String professionurl3 = "http://new.api.example/appapi/home/Fazhan/get_list?typeid=9";

    public final static String professionurl4 = "http://new.api.example/appapi/home/Fazhan/get_xl_list?typeid=7";

    public final static String professionurl5 = "http://new.api.example/appapi/home/Fazhan/get_xl_list?typeid=9";

    public final static String professionurl6 = "http://new.api.example/appapi/home/Fazhan/get_xl_list?typeid=8";

    /**
     * Both chat addresses pick the server action through the a query parameter and carry no user
     * data; anything else must be added by the caller.
     */
    public final static String singlechatcounturl = "http://new.api.example/im/?a=Sel_User";

    public final static String singlechaturl = "http://new.api.example/im/?a=Creat_Chat";

    public final static String singlememberlist = "http://new.api.example/appapi/home/bailin/memberlist?tagid=7807";

    public final static String singlerecommendurl = "http://new.api.example/appapi/home/user/today_rec";

    public final static String singlecourselist4 = "http://new.api.example/appapi/home/bailin/threecourselist?tagid=7807&secid=16";

    public final static String teacherurl = "http://new.api.example/appapi/home/Fazhan/get_teacher_list";

    /**
     * The catid values run 234, 238, 235, 237, 236 across experturl to experturl5, so the field
     * suffix does not follow catid order.
     */
    public final static String experturl = "http://new.api.example/appapi/home/Fazhan/get_sxy_xl_list?catid=234";

    public final static String experturl2 = "http://new.api.example/appapi/home/Fazhan/get_sxy_xl_list?catid=238";

    public final static String experturl3 = "http://new.api.example/appapi/home/Fazhan/get_sxy_xl_list?catid=235";

    public final static String experturl4 = "http://new.api.example/appapi/home/Fazhan/get_sxy_xl_list?catid=237";

    public final static String experturl5 = "http://new.api.example/appapi/home/Fazhan/get_sxy_xl_list?catid=236";

    public final static String communityurl = "http://new.api.example/appapi/home/sns";

    /**
     * Ends with an open sq_id parameter that the caller fills in.
     */
    public final static String communitychildurl = "http://new.api.example/appapi/home/sns/index_group?sq_id=";

    /**
     * aid and stype, like tagid, are mutable shared statics that start as null until some code
     * assigns them.
     */
    public static String aid;

    public static String stype;
    public final static int moreactivitysize = 15;

    /**
     * Ends with an open pagesize parameter; appending moreactivitysize (15) gives a query ending
     * in pagesize=15 for page 1.
     */
    public final static String moreactivityurl = "http://new.api.example/appapi/home/user/get_event_list?page=1&pagesize=";

    /**
     * Ends with an open tagid parameter, so the caller supplies the tag.
     */
    public final static String memberurl = "http://new.api.example/appapi/home/user/get_member_list?tagid=";

    /**
     * journeyurl51 to journeyurl55 use classid 13, 16, 14, 17, 15 in that order, while journeyurl
     * to journeyurl4 use 271 to 274 in sequence.
     */
    public final static String journeyurl51 = "http://new.api.example/appapi/home/user/get_travel_list?classid=13";

    public final static String journeyurl52 = "http://new.api.example/appapi/home/user/get_travel_list?classid=16";

    public final static String journeyurl53 = "http://new.api.example/appapi/home/user/get_travel_list?classid=14";

    public final static String journeyurl54 = "http://new.api.example/appapi/home/user/get_travel_list?classid=17";

    public final static String journeyurl55 = "http://new.api.example/appapi/home/user/get_travel_list?classid=15";

    public final static String journeyurl = "http://new.api.example/appapi/home/user/get_travel_list?classid=271";

    public final static String journeyurl2 = "http://new.api.example/appapi/home/user/get_travel_list?classid=272";

    public final static String journeyurl3 = "http://new.api.example/appapi/home/user/get_travel_list?classid=273";

    public final static String journeyurl4 = "http://new.api.example/appapi/home/user/get_travel_list?classid=274";

    /**
     * Page and size are fixed in the text; this endpoint spells the size parameter pageSize,
     * unlike the pagesize spelling used by the other list addresses.
     */
    public final static String cardlisturl = "http://new.api.example/appapi/home/thread/threadList?page=1&tagid=7793&pageSize=10";

    public final static String collegeurl = "http://new.api.example/appapi/home/Fazhan/sxy_index_list";

    /**
     * Page is fixed at 1 in the text; paisandetailsize below is a separate number that is not part
     * of this string.
     */
    public final static String paisandetailurl = "http://new.api.example/appapi/home/User/get_member_list?page=1";

    public final static int paisandetailsize = 15;

    public final static String industryurl = "http://new.api.example/appapi/home/User/get_hangye_list";

    public final static int friendssize = 15;

}
