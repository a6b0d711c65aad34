package com.example.rfgunwoocommercepos;

public final class R {
    private R() { }
    public static final class color {
        private color() { }
        public static int black = 2131034145;
        public static int primary_green = 2131034682;
        public static int primary_faded = 2131034681;
        public static int primary_orange = 2131034685;
        public static int primary_disconnect = 2131034680;
        public static int primary_alert = 2131034677;
        public static int white = 2131034708;
        public static int button_text_color = 2131034154;
        public static int ic_launcher_background = 2131034208;
    }

    public static final class drawable {
        private drawable() { }
        public static int ic_launcher_background = 2131165287;
        public static int ic_launcher_foreground = 2131165288;
        public static int carbon_close_outline = 2131165279;
        public static int logo_webkul_updated = 2131165296;
        public static int logout_icon = 2131165297;
        public static int placeholder = 2131165339;
        public static int placeholder_image = 2131165340;
        public static int rfgun_logo = 2131165341;
        public static int rounded_bottom_sheet_background = 2131165342;
        public static int webkul_logo = 2131165347;
    }

    public static final class mipmap {
        private mipmap() { }
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_foreground = 2131492865;
        public static int ic_launcher_round = 2131492866;
    }

    public static final class layout {
        private layout() { }
        public static int activity_main = 2131427356;
        public static int activity_pos_list = 2131427357;
        public static int activity_selected_pos = 2131427358;
        public static int activity_socket_details = 2131427359;
        public static int fragment_bottom_sheet = 2131427376;
    }

    public static final class id {
        private id() { }
        public static int app_bar = 2131230801;
        public static int htmlView = 2131230937;
        public static int imageView = 2131230944;
        public static int password = 2131231050;
        public static int posLogoImage = 2131231057;
        public static int progressBar = 2131231060;
        public static int recyclerView = 2131231066;
        public static int text_input_layout_password = 2131231169;
        public static int text_input_layout_urlField = 2131231170;
        public static int text_input_layout_username = 2131231171;
        public static int textView = 2131231166;
        public static int urlField = 2131231201;
        public static int userProfilePic = 2131231206;
        public static int webKulLogoImage = 2131231216;
        public static int tvTitle = 2131231196;
        public static int connectionDot = 2131230851;
        public static int connectedText = 2131230850;
        public static int deviceName = 2131230878;
        public static int statusDot = 2131231135;
        public static int cancelButton = 2131230823;
        public static int connectButton = 2131230849;
        public static int signOut = 2131231105;
        public static int startButton = 2131231128;
        public static int userName = 2131231204;
        public static int userEmail = 2131231203;
        public static int titleText = 2131231182;
        public static int startNextButton = 2131231130;
        public static int userNameText = 2131231205;
        public static int scanResult = 2131231078;
        public static int customerPicCard = 2131230864;
        public static int sheetUserPic = 2131231100;
        public static int addedToCart = 2131230791;
    }

    public static final class xml {
        private xml() { }
        public static int backup_rules = 2131820544;
        public static int data_extraction_rules = 2131820545;
    }

    public static final class string {
        private string() { }
        public static int app_name = 2131623964;
        public static int inituhffail = 2131623983;
        public static int inituhfsuccess = 2131623984;
        public static int connected = 2131623973;
        public static int connection_failed = 2131623974;
        public static int disconnected = 2131623975;
        public static int reconnect_again = 2131624075;
        public static int hello_blank_fragment = 2131623980;
        public static int stop_scan = 2131624079;
        public static int start_scan = 2131624077;
        public static int product_name = 2131624074;
        public static int no_product_found = 2131624067;
        public static int nothing_scanned_yet = 2131624068;
    }

    public static final class style {
        private style() { }
        public static int Base_Theme_RFGUNWoocommercePOS = 2131689587;
        public static int Theme_RFGUNWoocommercePOS = 2131690049;
        public static int MyAppTheme = 2131689771;
        public static int CustomBottomSheetDialog = 2131689749;
        public static int CustomBottomSheetStyle = 2131689750;
    }

}
