// The place list behind the Baidu search and panorama stand-ins (Baidu's place server can't be had
// here): real landmarks with approximate Baidu (bd09ll) coordinates.
package places;

public final class Place {
    public final String name;
    public final String address;
    public final String province;
    public final String city;
    public final double lat;
    public final double lng;

    private Place(String name, String address, String province, String city, double lat, double lng) {
        this.name = name;
        this.address = address;
        this.province = province;
        this.city = city;
        this.lat = lat;
        this.lng = lng;
    }

    public static final Place[] ALL = {
            new Place("天安门广场", "北京市东城区东长安街", "北京市", "北京市", 39.9155, 116.4040),
            new Place("故宫博物院", "北京市东城区景山前街4号", "北京市", "北京市", 39.9230, 116.4034),
            new Place("八达岭长城", "北京市延庆区八达岭镇", "北京市", "北京市", 40.3660, 116.0220),
            new Place("外滩", "上海市黄浦区中山东一路", "上海市", "上海市", 31.2455, 121.4970),
            new Place("东方明珠广播电视塔", "上海市浦东新区世纪大道1号", "上海市", "上海市", 31.2459, 121.5064),
            new Place("西湖", "浙江省杭州市西湖区龙井路1号", "浙江省", "杭州市", 30.2490, 120.1550),
            new Place("广州塔", "广东省广州市海珠区阅江西路222号", "广东省", "广州市", 23.1125, 113.3310),
            new Place("秦始皇兵马俑博物馆", "陕西省西安市临潼区秦陵北路", "陕西省", "西安市", 34.3910, 109.2850),
            new Place("大雁塔", "陕西省西安市雁塔区雁塔路", "陕西省", "西安市", 34.2240, 108.9710),
            new Place("成都大熊猫繁育研究基地", "四川省成都市成华区熊猫大道1375号", "四川省", "成都市", 30.7390, 104.1520),
            new Place("布达拉宫", "西藏自治区拉萨市城关区北京中路35号", "西藏自治区", "拉萨市", 29.6620, 91.1240),
            new Place("黄鹤楼", "湖北省武汉市武昌区蛇山西山坡特1号", "湖北省", "武汉市", 30.5500, 114.3090),
            new Place("埃菲尔铁塔", "法国巴黎战神广场", "法国", "巴黎", 48.8584, 2.2945),
            new Place("自由女神像", "美国纽约自由岛", "美国", "纽约", 40.6892, -74.0445),
    };

    // Great-circle distance in metres (haversine).
    public double distanceTo(double lat, double lng) {
        double dLat = Math.toRadians(lat - this.lat);
        double dLng = Math.toRadians(lng - this.lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(this.lat)) * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
