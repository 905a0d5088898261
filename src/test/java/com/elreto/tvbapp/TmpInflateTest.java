package com.elreto.tvbapp;

import android.view.LayoutInflater;
import com.soltalix.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppDelegate.class)
public class TmpInflateTest {
    static StringBuilder fails = new StringBuilder();
    void tryInflate(LayoutInflater inf, int id, String name) {
        try { inf.inflate(id, null); } catch (Throwable t) { fails.append(name + ": " + t + "\n"); }
    }
    @Test
    public void inflateAll() {
        android.app.Activity a = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        LayoutInflater inf = LayoutInflater.from(a);
        tryInflate(inf, R.layout.activity_ad_mobile, "activity_ad_mobile");
        tryInflate(inf, R.layout.activity_mobilead, "activity_mobilead");
        tryInflate(inf, R.layout.activity_settings_panel_about, "activity_settings_panel_about");
        tryInflate(inf, R.layout.activity_splash_screen, "activity_splash_screen");
        tryInflate(inf, R.layout.ad_banner, "ad_banner");
        tryInflate(inf, R.layout.back_video_layout, "back_video_layout");
        tryInflate(inf, R.layout.change_pw_activity, "change_pw_activity");
        tryInflate(inf, R.layout.channel_list_cell, "channel_list_cell");
        tryInflate(inf, R.layout.channel_list_detail_cell, "channel_list_detail_cell");
        tryInflate(inf, R.layout.channel_list_header_cell, "channel_list_header_cell");
        tryInflate(inf, R.layout.contorl_video_layout, "contorl_video_layout");
        tryInflate(inf, R.layout.dianbo, "dianbo");
        tryInflate(inf, R.layout.fav_activity, "fav_activity");
        tryInflate(inf, R.layout.fav_channel_cell, "fav_channel_cell");
        tryInflate(inf, R.layout.fav_channel_gallery_layout, "fav_channel_gallery_layout");
        tryInflate(inf, R.layout.fav_detail_activity, "fav_detail_activity");
        tryInflate(inf, R.layout.fav_detail_tablet_activity, "fav_detail_tablet_activity");
        tryInflate(inf, R.layout.fav_list_activity, "fav_list_activity");
        tryInflate(inf, R.layout.fav_list_cell, "fav_list_cell");
        tryInflate(inf, R.layout.fav_list_tablet_activity, "fav_list_tablet_activity");
        tryInflate(inf, R.layout.fav_tablet_activity, "fav_tablet_activity");
        tryInflate(inf, R.layout.footer, "footer");
        tryInflate(inf, R.layout.fv_footer, "fv_footer");
        tryInflate(inf, R.layout.game_jump_login, "game_jump_login");
        tryInflate(inf, R.layout.grid_list_cell, "grid_list_cell");
        tryInflate(inf, R.layout.header_ad_page, "header_ad_page");
        tryInflate(inf, R.layout.header_page, "header_page");
        tryInflate(inf, R.layout.home, "home");
        tryInflate(inf, R.layout.home_progress, "home_progress");
        tryInflate(inf, R.layout.listview_item_lang, "listview_item_lang");
        tryInflate(inf, R.layout.listview_item_notification, "listview_item_notification");
        tryInflate(inf, R.layout.live_btn_layout, "live_btn_layout");
        tryInflate(inf, R.layout.live_video_tabel_layout, "live_video_tabel_layout");
        tryInflate(inf, R.layout.maintabhost_activity, "maintabhost_activity");
        tryInflate(inf, R.layout.maintabhost_tab_0, "maintabhost_tab_0");
        tryInflate(inf, R.layout.maintabhost_tab_1, "maintabhost_tab_1");
        tryInflate(inf, R.layout.maintabhost_tab_2, "maintabhost_tab_2");
        tryInflate(inf, R.layout.maintabhost_tab_3, "maintabhost_tab_3");
        tryInflate(inf, R.layout.media_controller, "media_controller");
        tryInflate(inf, R.layout.network_list_cell, "network_list_cell");
        tryInflate(inf, R.layout.notify_trans_activity, "notify_trans_activity");
        tryInflate(inf, R.layout.reset_pw_activity, "reset_pw_activity");
        tryInflate(inf, R.layout.setting_buy_cell, "setting_buy_cell");
        tryInflate(inf, R.layout.setting_list_cell, "setting_list_cell");
        tryInflate(inf, R.layout.settings_activity, "settings_activity");
        tryInflate(inf, R.layout.settingspanel_buy_history, "settingspanel_buy_history");
        tryInflate(inf, R.layout.settingspanel_ca, "settingspanel_ca");
        tryInflate(inf, R.layout.settingspanel_forgot_pass, "settingspanel_forgot_pass");
        tryInflate(inf, R.layout.settingspanelnotify_activity, "settingspanelnotify_activity");
        tryInflate(inf, R.layout.settingspanelprogram_activity, "settingspanelprogram_activity");
        tryInflate(inf, R.layout.settingspaneluser_activity, "settingspaneluser_activity");
        tryInflate(inf, R.layout.settingspaneluserlogin_activity, "settingspaneluserlogin_activity");
        tryInflate(inf, R.layout.small_list_item_1, "small_list_item_1");
        tryInflate(inf, R.layout.sound_control, "sound_control");
        tryInflate(inf, R.layout.stationpanelmain_activity, "stationpanelmain_activity");
        tryInflate(inf, R.layout.tablet_grid_list_cell, "tablet_grid_list_cell");
        tryInflate(inf, R.layout.tvchannel2_layout, "tvchannel2_layout");
        tryInflate(inf, R.layout.userlogin_activity, "userlogin_activity");
        tryInflate(inf, R.layout.video_gallery_cell, "video_gallery_cell");
        tryInflate(inf, R.layout.video_livetable_detail_cell, "video_livetable_detail_cell");
        tryInflate(inf, R.layout.video_progress, "video_progress");
        tryInflate(inf, R.layout.video_tabel_layout, "video_tabel_layout");
        tryInflate(inf, R.layout.video_timetable_detail_cell, "video_timetable_detail_cell");
        tryInflate(inf, R.layout.videoplayer_activity, "videoplayer_activity");
        tryInflate(inf, R.layout.vod_contorl_video_layout, "vod_contorl_video_layout");
        tryInflate(inf, R.layout.vod_video_tabel_layout, "vod_video_tabel_layout");
        tryInflate(inf, R.layout.activity_pay_center, "activity_pay_center");
        tryInflate(inf, R.layout.activity_pay_dollar, "activity_pay_dollar");
        tryInflate(inf, R.layout.activity_china_pay, "activity_china_pay");
        tryInflate(inf, R.layout.item_pay, "item_pay");
        tryInflate(inf, R.layout.zs_dialog_loading, "zs_dialog_loading");
        tryInflate(inf, R.layout.zs_dialog_sure, "zs_dialog_sure");
        tryInflate(inf, R.layout.video_gallery_cell, "video_gallery_cell");
        tryInflate(inf, R.layout.fav_channel_cell, "fav_channel_cell");
        System.out.println("FAILS:\n" + fails);
    }
}
