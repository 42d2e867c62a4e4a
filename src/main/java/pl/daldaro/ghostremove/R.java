package pl.daldaro.ghostremove;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
  private R() {}

  public static final class anim {
    public static final int move_pion_animation = 0x7f020021;
    public static final int move_poziom_animation = 0x7f020022;
    public static final int rotate_animation = 0x7f020026;
    public static final int rotate_reverse_animation = 0x7f020027;

    private anim() {}
  }

  public static final class array {
    public static final int android_wear_capabilities = 0x7f030000;

    private array() {}
  }

  public static final class color {
    public static final int black = 0x7f060021;
    public static final int dark_grey = 0x7f060039;
    public static final int dark_mode_background = 0x7f06003a;
    public static final int grey = 0x7f060069;
    public static final int ic_launcher_background = 0x7f06006c;
    public static final int light_grey = 0x7f06006d;
    public static final int light_mode_background = 0x7f06006e;
    public static final int purple_200 = 0x7f06025f;
    public static final int purple_500 = 0x7f060260;
    public static final int purple_700 = 0x7f060261;
    public static final int teal_200 = 0x7f06026e;
    public static final int teal_700 = 0x7f06026f;
    public static final int test_screen = 0x7f060270;
    public static final int white = 0x7f060273;

    private color() {}
  }

  public static final class drawable {
    public static final int ic_round_30fps_select_24 = 0x7f08009e;
    public static final int ic_round_60fps_select_24 = 0x7f08009f;
    public static final int ic_round_apps_24 = 0x7f0800a0;
    public static final int ic_round_bluetooth_connected_24 = 0x7f0800a1;
    public static final int ic_round_bluetooth_disabled_24 = 0x7f0800a2;
    public static final int ic_round_pix_24 = 0x7f0800a3;
    public static final int ic_round_play_arrow_24 = 0x7f0800a4;
    public static final int ic_round_screen_search_desktop_24 = 0x7f0800a5;
    public static final int ic_round_stop_24 = 0x7f0800a6;
    public static final int ic_round_watch_24 = 0x7f0800a7;
    public static final int ic_round_watch_off_24 = 0x7f0800a8;
    public static final int ic_zegarek = 0x7f0800a9;
    public static final int ic_zegarek_maska_dark = 0x7f0800aa;
    public static final int ic_zegarek_maska_light = 0x7f0800ab;
    public static final int noise_animation = 0x7f0800e4;
    public static final int noise_eight = 0x7f0800e5;
    public static final int noise_five = 0x7f0800e6;
    public static final int noise_four = 0x7f0800e7;
    public static final int noise_nine = 0x7f0800e8;
    public static final int noise_one = 0x7f0800e9;
    public static final int noise_seven = 0x7f0800ea;
    public static final int noise_six = 0x7f0800eb;
    public static final int noise_ten = 0x7f0800ec;
    public static final int noise_three = 0x7f0800ed;
    public static final int noise_two = 0x7f0800ee;
    public static final int pion_one = 0x7f0800fb;
    public static final int pion_two = 0x7f0800fc;
    public static final int poziom_one = 0x7f0800fd;
    public static final int poziom_three = 0x7f0800fe;
    public static final int poziom_two = 0x7f0800ff;
    public static final int rotacja_five = 0x7f080100;
    public static final int rotacja_four = 0x7f080101;
    public static final int rotacja_one = 0x7f080102;
    public static final int rotacja_six = 0x7f080103;
    public static final int rotacja_three = 0x7f080104;
    public static final int rotacja_two = 0x7f080105;
    public static final int rotacja_eight = 0x7f080106;
    public static final int rotacja_nine = 0x7f080107;
    public static final int rotacja_ten = 0x7f080108;
    public static final int poziom_four = 0x7f080109;

    private drawable() {}
  }

  public static final class font {
    public static final int lato = 0x7f090000;

    private font() {}
  }

  public static final class id {
    public static final int action_five = 0x7f0a003d;
    public static final int action_four = 0x7f0a003e;
    public static final int action_one = 0x7f0a0045;
    public static final int action_three = 0x7f0a0047;
    public static final int action_two = 0x7f0a0048;
    public static final int animationBlankerBottom = 0x7f0a0055;
    public static final int animationBlankerLeft = 0x7f0a0056;
    public static final int animationBlankerRight = 0x7f0a0057;
    public static final int animationBlankerTop = 0x7f0a0058;
    public static final int animationViewPion = 0x7f0a0059;
    public static final int animationViewPoziom = 0x7f0a005a;
    public static final int animationViewSquare = 0x7f0a005b;
    public static final int button1Layout = 0x7f0a0070;
    public static final int button1TextView = 0x7f0a0071;
    public static final int button2Layout = 0x7f0a0072;
    public static final int button2TextView = 0x7f0a0073;
    public static final int button3Layout = 0x7f0a0074;
    public static final int button3TextView = 0x7f0a0075;
    public static final int button4Layout = 0x7f0a0076;
    public static final int button4TextView = 0x7f0a0077;
    public static final int button5Layout = 0x7f0a0078;
    public static final int button5TextView = 0x7f0a0079;
    public static final int button6Layout = 0x7f0a007a;
    public static final int button6TextView = 0x7f0a007b;
    public static final int buttonsInnerLayout = 0x7f0a007d;
    public static final int buttonsLayout = 0x7f0a007e;
    public static final int counerTextButton = 0x7f0a009f;
    public static final int mainViewLayout = 0x7f0a010e;
    public static final int noWatchImageView = 0x7f0a0154;
    public static final int playColorsButton = 0x7f0a016d;
    public static final int playColorsNoiseButton = 0x7f0a016e;
    public static final int playGreyTestButton = 0x7f0a016f;
    public static final int playSequenceButton = 0x7f0a0170;
    public static final int playWhite30Button = 0x7f0a0171;
    public static final int playWhite60Button = 0x7f0a0172;
    public static final int progressBarWatch = 0x7f0a0176;
    public static final int stopPlayButton = 0x7f0a01bc;
    public static final int watchImageLayout = 0x7f0a01fd;
    public static final int watchImageMaskaView = 0x7f0a01fe;
    public static final int watchImageView = 0x7f0a01ff;
    public static final int watchLayout = 0x7f0a0200;
    public static final int watchStatusTextView = 0x7f0a0201;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 0x7f0d001c;

    private layout() {}
  }

  public static final class menu {
    public static final int menu = 0x7f0f0000;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f100000;
    public static final int ic_launcher_foreground = 0x7f100001;
    public static final int ic_launcher_round = 0x7f100002;

    private mipmap() {}
  }

  public static final class string {
    public static final int about_app = 0x7f12001b;
    public static final int about_app_text = 0x7f12001c;
    public static final int about_screen_ghosts = 0x7f12001d;
    public static final int about_screen_ghosts_text = 0x7f12001e;
    public static final int about_screen_ghosts_text_line_two = 0x7f12001f;
    public static final int app_full_name = 0x7f120021;
    public static final int app_name = 0x7f120022;
    public static final int before_warning = 0x7f120024;
    public static final int before_you_beginggg = 0x7f120025;
    public static final int colors_sequence = 0x7f120030;
    public static final int colors_sequence_played = 0x7f120031;
    public static final int coloured_noise = 0x7f120032;
    public static final int coloured_noise_played = 0x7f120033;
    public static final int good_to_know = 0x7f12004b;
    public static final int grey_test_screen = 0x7f12004c;
    public static final int i_understand = 0x7f12004e;
    public static final int ok = 0x7f1200a8;
    public static final int precaution_note = 0x7f1200ae;
    public static final int precaution_note_title = 0x7f1200af;
    public static final int privacy_policy = 0x7f1200b0;
    public static final int privacy_policy1 = 0x7f1200b1;
    public static final int privacy_policy2 = 0x7f1200b2;
    public static final int privacy_policy3 = 0x7f1200b3;
    public static final int privacy_policy4 = 0x7f1200b4;
    public static final int privacy_policy5 = 0x7f1200b5;
    public static final int privacy_policy6 = 0x7f1200b6;
    public static final int some_statistics = 0x7f1200b8;
    public static final int stop_sequence = 0x7f1200ba;
    public static final int test_screen_played = 0x7f1200bb;
    public static final int time = 0x7f1200bc;
    public static final int times = 0x7f1200bd;
    public static final int watch_connected = 0x7f1200be;
    public static final int watch_connected_info = 0x7f1200bf;
    public static final int watch_connected_text = 0x7f1200c0;
    public static final int watch_connected_text_first = 0x7f1200c1;
    public static final int watch_not_connected = 0x7f1200c2;
    public static final int watch_not_connected_text = 0x7f1200c3;
    public static final int watch_status = 0x7f1200c4;
    public static final int white_screen_30 = 0x7f1200c5;
    public static final int white_screen_30_played = 0x7f1200c6;
    public static final int white_screen_60 = 0x7f1200c7;
    public static final int white_screen_60_played = 0x7f1200c8;
    public static final int whole_sequence = 0x7f1200c9;
    public static final int whole_sequence_played = 0x7f1200ca;

    private string() {}
  }

  public static final class style {
    public static final int ShapeAppearanceOverlay_MyApp_Button_Circle = 0x7f130170;
    public static final int Theme_GhostRemove = 0x7f130202;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f150000;
    public static final int data_extraction_rules = 0x7f150001;

    private xml() {}
  }
}
