package com.pellerio.run;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int accentColor = 2131034137;

        public static int amarillo = 2131034140;

        public static int amarilloClaro = 2131034141;

        public static int azulClaro = 2131034144;

        public static int azulMedio = 2131034145;

        public static int azulOscuro = 2131034146;

        public static int azulTurquesa = 2131034147;

        public static int añil = 2131034148;

        public static int background = 2131034149;

        public static int background_color = 2131034150;

        public static int beige = 2131034155;

        public static int black = 2131034156;

        public static int blanco = 2131034157;

        public static int blue = 2131034158;

        public static int café = 2131034171;

        public static int carbón = 2131034174;

        public static int celeste = 2131034179;

        public static int champán = 2131034180;

        public static int chocolate = 2131034181;

        public static int cian = 2131034182;

        public static int colorAccent = 2131034183;

        public static int colorAzul = 2131034184;

        public static int crema = 2131034196;

        public static int cyanClaro = 2131034197;

        public static int divider_color = 2131034240;

        public static int esmeralda = 2131034243;

        public static int fucsia = 2131034246;

        public static int gnt_ad_green = 2131034247;

        public static int gnt_black = 2131034248;

        public static int gnt_blue = 2131034249;

        public static int gnt_gray = 2131034250;

        public static int gnt_green = 2131034251;

        public static int gnt_outline = 2131034252;

        public static int gnt_red = 2131034253;

        public static int gnt_test_background_color = 2131034254;

        public static int gnt_test_background_color_2 = 2131034255;

        public static int gnt_white = 2131034256;

        public static int gold = 2131034257;

        public static int gray = 2131034258;

        public static int gray1 = 2131034259;

        public static int gray2 = 2131034260;

        public static int green = 2131034261;

        public static int grisClaro = 2131034262;

        public static int grisMedio = 2131034263;

        public static int grisOscuro = 2131034264;

        public static int horizonte = 2131034267;

        public static int indigo = 2131034268;

        public static int lavanda = 2131034269;

        public static int lavandaClaro = 2131034270;

        public static int lila = 2131034271;

        public static int magenta = 2131034878;

        public static int marfil = 2131034879;

        public static int menu1 = 2131035044;

        public static int menu2 = 2131035045;

        public static int menu3 = 2131035046;

        public static int miel = 2131035047;

        public static int moca = 2131035048;

        public static int morado = 2131035049;

        public static int moradoClaro = 2131035050;

        public static int naranja = 2131035106;

        public static int naranjaClaro = 2131035107;

        public static int negroAzulado = 2131035108;

        public static int onBackground = 2131035111;

        public static int onPrimary = 2131035112;

        public static int onSurface = 2131035113;

        public static int oro = 2131035114;

        public static int plomo = 2131035115;

        public static int primary = 2131035116;

        public static int primaryColor = 2131035117;

        public static int primaryDarkColor = 2131035118;

        public static int purple_200 = 2131035127;

        public static int purple_500 = 2131035128;

        public static int purple_700 = 2131035129;

        public static int púrpuraOscuro = 2131035130;

        public static int rojo = 2131035133;

        public static int rojoCereza = 2131035134;

        public static int rojoOscuro = 2131035135;

        public static int rojochicle = 2131035136;

        public static int rojovibrante = 2131035137;

        public static int salmon = 2131035138;

        public static int secondary = 2131035139;

        public static int sienna = 2131035144;

        public static int surface = 2131035145;

        public static int surface_color = 2131035146;

        public static int switch_thumb_color = 2131035147;

        public static int switch_track_color = 2131035154;

        public static int teal_200 = 2131035155;

        public static int teal_700 = 2131035156;

        public static int text_primary = 2131035157;

        public static int text_secondary = 2131035158;

        public static int toggle_text_active = 2131035159;

        public static int toggle_text_inactive = 2131035160;

        public static int trueblue = 2131035163;

        public static int turquesa = 2131035164;

        public static int verde = 2131035167;

        public static int verdeClaro = 2131035168;

        public static int verdeOscuro = 2131035169;

        public static int verdeapp = 2131035170;

        public static int verdoso = 2131035171;

        public static int vermelho = 2131035172;

        public static int white = 2131035173;
    }

    public static final class drawable {
        private drawable() {}

        public static int arrow_icon = 2131165307;

        public static int baseline_arrow_back_white = 2131165310;

        public static int baseline_attachment_24 = 2131165311;

        public static int baseline_chat_bubble_24 = 2131165312;

        public static int baseline_content_copy_24 = 2131165313;

        public static int baseline_create_24 = 2131165314;

        public static int baseline_delete_24 = 2131165315;

        public static int baseline_edit_square_24 = 2131165316;

        public static int baseline_favorite_24 = 2131165317;

        public static int baseline_favorite_border_24 = 2131165318;

        public static int baseline_file_download_24 = 2131165319;

        public static int baseline_home_filled_24 = 2131165320;

        public static int baseline_image_24 = 2131165321;

        public static int baseline_image_search_24 = 2131165322;

        public static int baseline_info_24 = 2131165323;

        public static int baseline_language_24 = 2131165324;

        public static int baseline_local_police_24 = 2131165325;

        public static int baseline_manage_search_24 = 2131165326;

        public static int baseline_restart_alt_24 = 2131165327;

        public static int baseline_rotate_left_24 = 2131165328;

        public static int baseline_send_24 = 2131165329;

        public static int baseline_settings_24 = 2131165330;

        public static int baseline_smart_display_24 = 2131165331;

        public static int baseline_star_border_24 = 2131165271;

        public static int baseline_star_rate_24 = 2131165272;

        public static int baseline_upload_file_24 = 2131165332;

        public static int bg_badge_blue = 2131165333;

        public static int bg_badge_orange = 2131165334;

        public static int bg_burbuja_otro = 2131165335;

        public static int bg_burbuja_propio = 2131165336;

        public static int bg_dialog = 2131165337;

        public static int bg_preview_area = 2131165338;

        public static int bg_url_box = 2131165339;

        public static int cardfifa = 2131165348;

        public static int dkfondo = 2131165373;

        public static int dlsslider2 = 2131165374;

        public static int dot_active = 2131165375;

        public static int dot_inactive = 2131165376;

        public static int estadio = 2131165377;

        public static int ic_image = 2131165287;

        public static int ic_launcher_background = 2131165392;

        public static int ic_launcher_foreground = 2131165393;

        public static int pelotapp = 2131165478;

        public static int rayas_negras = 2131165479;

        public static int tierra = 2131165482;
    }

    public static final class font {
        private font() {}

        public static int bangers = 2131230720;

        public static int boldonse = 2131230721;

        public static int chewy = 2131230722;
    }

    public static final class id {
        private id() {}

        public static int PublicoProfileFragment = 2131296263;

        public static int accentBar = 2131296276;

        public static int actionHomeToKits = 2131296312;

        public static int actionHomeToTeamsFragment = 2131296313;

        public static int action_alineacionDlsFragment_to_alineacionDlsFragment = 2131296315;

        public static int action_alineacionesHomeFragment_to_alineacionDlsFragment = 2131296316;

        public static int action_chatDlsFragment_to_kitSelectedFragment = 2131296324;

        public static int action_chatFragment_to_detallesFragment = 2131296325;

        public static int action_chatFragment_to_imagePickerFragment = 2131296326;

        public static int action_chatFragment_to_keyPickerFragment = 2131296327;

        public static int action_chatFragment_to_listKitsFragment = 2131296328;

        public static int action_chatFragment_to_publicProfileFragment = 2131296329;

        public static int action_competitionSelectedFragment_to_teamLive3DFragment = 2131296330;

        public static int action_competitionSelectedFragment_to_teamSelectedFragment = 2131296331;

        public static int action_competitionsFragment_to_teamsFragment = 2131296332;

        public static int action_detailFragment_to_competitionSelectedFragment = 2131296335;

        public static int action_detailFragment_to_teamSelectedFragment = 2131296336;

        public static int action_detalleKitFragment_to_kitSelectedFragment = 2131296337;

        public static int action_editarPerfilFragment_to_imagePickerFragment = 2131296339;

        public static int action_extraerFragment_to_resultadosFragment = 2131296340;

        public static int action_favoritesFragment_to_detallesFragment = 2131296341;

        public static int action_favoritesFragment_to_kitSelectedFragment = 2131296342;

        public static int action_homeFragment_to_detallesFragment = 2131296343;

        public static int action_keyPickerFragment_to_multiSelectKitsFragment = 2131296345;

        public static int action_kitsFragment_to_detalleKitFragment = 2131296346;

        public static int action_listKitsFragment_to_detallesFragment = 2131296347;

        public static int action_mainHomeFragment_to_competitionSelectedFragment = 2131296348;

        public static int action_mainHomeFragment_to_detailFragment = 2131296349;

        public static int action_mainHomeFragment_to_kitSelectedFragment = 2131296350;

        public static int action_nivelesFragment_to_triviaFragment = 2131296356;

        public static int action_perfilFragment_to_detallesFragment = 2131296357;

        public static int action_perfilFragment_to_editarPerfilFragment = 2131296358;

        public static int action_perfilFragment_to_favoritesFragment = 2131296359;

        public static int action_perfilFragment_to_listKitsFragment = 2131296360;

        public static int action_perfilFragment_to_nivelesFragment = 2131296361;

        public static int action_perfilFragment_to_teamFragment = 2131296362;

        public static int action_perfilFragment_to_trackerFragment = 2131296363;

        public static int action_privacyPolicyFragment_to_homeFragment = 2131296364;

        public static int action_privacyPolicyFragment_to_homeKitsFragment = 2131296365;

        public static int action_publicoFragment_to_detallesFragment = 2131296366;

        public static int action_publicoFragment_to_listKitsFragment = 2131296367;

        public static int action_resultadosFragment_to_kitSelectedFragment = 2131296368;

        public static int action_resultadosFragment_to_kitsFragment = 2131296369;

        public static int action_teamSelectedFragment_to_kitSelectedFragment = 2131296370;

        public static int action_teamsFragment_to_listKitsFragment = 2131296371;

        public static int adAttribution = 2131296375;

        public static int adBody = 2131296376;

        public static int adCallToAction = 2131296377;

        public static int adHeadline = 2131296378;

        public static int adIcon = 2131296379;

        public static int adMedia = 2131296380;

        public static int alineacionDlsFragment = 2131296387;

        public static int alineacionesHomeFragment = 2131296388;

        public static int backgroundTint = 2131296409;

        public static int barraResultados = 2131296410;

        public static int barraTop = 2131296411;

        public static int botones = 2131296419;

        public static int bottomCard = 2131296421;

        public static int btnAccept = 2131296431;

        public static int btnCancelar = 2131296432;

        public static int btnCancelarDialog = 2131296433;

        public static int btnCerrar = 2131296434;

        public static int btnChat = 2131296435;

        public static int btnClosePreview = 2131296436;

        public static int btnConfirmarGuardado = 2131296437;

        public static int btnCopy = 2131296438;

        public static int btnCopyUrl = 2131296439;

        public static int btnDecline = 2131296440;

        public static int btnDesplazarMas = 2131296441;

        public static int btnDownload = 2131296442;

        public static int btnEditarPerfil = 2131296443;

        public static int btnEliminar = 2131296444;

        public static int btnEnviar = 2131296445;

        public static int btnExtraer = 2131296446;

        public static int btnExtraerImgs = 2131296447;

        public static int btnFavorite = 2131296448;

        public static int btnGuardarDialog = 2131296449;

        public static int btnGuardarKit = 2131296450;

        public static int btnKitMaker = 2131296451;

        public static int btnKits = 2131296452;

        public static int btnLike = 2131296453;

        public static int btnLogos = 2131296454;

        public static int btnModeCanvas = 2131296455;

        public static int btnModeFillCrop = 2131296456;

        public static int btnNavGraphFavoritos = 2131296457;

        public static int btnNavGraphKits = 2131296458;

        public static int btnRecargar = 2131296459;

        public static int btnSeleccionar = 2131296460;

        public static int btnSelectImage = 2131296461;

        public static int btnUpload = 2131296462;

        public static int btnUtils = 2131296463;

        public static int btnVolver = 2131296464;

        public static int cardBrightness = 2131296469;

        public static int cardPaises = 2131296470;

        public static int cardResize = 2131296471;

        public static int cardResult = 2131296472;

        public static int cardRoot = 2131296473;

        public static int carouselCard = 2131296474;

        public static int carouselImage = 2131296475;

        public static int carouselRecyclerConcept = 2131296476;

        public static int carouselRecyclerEquipos = 2131296477;

        public static int carouselRecyclerEspecial = 2131296478;

        public static int carouselRecyclerPaises = 2131296479;

        public static int chatDlsFragment = 2131296489;

        public static int chatFragment = 2131296490;

        public static int checkSeleccion = 2131296491;

        public static int checkTodas = 2131296492;

        public static int competitionSelectedFragment = 2131296503;

        public static int competitionsFragment = 2131296504;

        public static int contacto = 2131296488;

        public static int container = 2131296510;

        public static int containerImages = 2131296511;

        public static int contentRoot = 2131296514;

        public static int copy = 2131296498;

        public static int detailFragment = 2131296538;

        public static int detalleFragment = 2131296539;

        public static int detallesFragment = 2131296540;

        public static int dotsIndicator = 2131296549;

        public static int editarPerfilFragment = 2131296566;

        public static int etBuscarPais = 2131296575;

        public static int etMensaje = 2131296576;

        public static int etNombreDialog = 2131296577;

        public static int etTitulo = 2131296578;

        public static int extraerFragment = 2131296582;

        public static int fav = 2131296561;

        public static int favoritesFragment = 2131296584;

        public static int favorito = 2131296562;

        public static int favoritos = 2131296563;

        public static int fragmentContainer2 = 2131296583;

        public static int fragment_container = 2131296585;

        public static int fragment_politica = 2131296587;

        public static int framePortada = 2131296599;

        public static int gradientBackground = 2131296610;

        public static int headerChat = 2131296616;

        public static int headerConcept = 2131296617;

        public static int headerCountry = 2131296618;

        public static int headerLeague = 2131296619;

        public static int headerSpecial = 2131296620;

        public static int herramientasFragment = 2131296622;

        public static int homeFragment = 2131296630;

        public static int homeKitsFragment = 2131296631;

        public static int imagePickerFragment = 2131296642;

        public static int imageView = 2131296614;

        public static int image_view = 2131296643;

        public static int imgArrow = 2131296644;

        public static int imgBackground = 2131296645;

        public static int imgBadge = 2131296646;

        public static int imgFallback2D = 2131296647;

        public static int imgFavorite = 2131296648;

        public static int imgItem1 = 2131296649;

        public static int imgItem2 = 2131296650;

        public static int imgItem3 = 2131296651;

        public static int imgItem4 = 2131296652;

        public static int imgKit = 2131296653;

        public static int imgMain = 2131296654;

        public static int imgPortada = 2131296655;

        public static int imgPortadaDetalle = 2131296656;

        public static int imgPreview = 2131296657;

        public static int imgResultado = 2131296658;

        public static int imgTutorial = 2131296659;

        public static int inputBar = 2131296664;

        public static int ivArrow = 2131296671;

        public static int ivIcon = 2131296672;

        public static int ivUrlIcono = 2131296673;

        public static int ivUrlPreview = 2131296674;

        public static int keyPickerFragment = 2131296677;

        public static int kitSelectedFragment = 2131296678;

        public static int kitsFragment = 2131296679;

        public static int label2D = 2131296680;

        public static int label3D = 2131296681;

        public static int layoutAcciones = 2131296684;

        public static int layoutBanner = 2131296685;

        public static int layoutElegir = 2131296686;

        public static int layoutPlaceholder = 2131296687;

        public static int layoutProgress = 2131296688;

        public static int layoutVacio = 2131296689;

        public static int linear = 2131296639;

        public static int listKitsFragment = 2131296697;

        public static int loadingContainer = 2131296700;

        public static int loadingText = 2131296701;

        public static int main = 2131296660;

        public static int message = 2131296703;

        public static int modelContainer = 2131296733;

        public static int modelProgress = 2131296734;

        public static int multiSelectKitsFragment = 2131296764;

        public static int nativeAdView = 2131296766;

        public static int nav_graph_favoritos = 2131296768;

        public static int nav_graph_kits = 2131296769;

        public static int nav_graph_tools = 2131296770;

        public static int nav_host_fragment = 2131296771;

        public static int nivelesFragment = 2131296786;

        public static int ojala = 2131296760;

        public static int option_image_picker = 2131296818;

        public static int option_multi_select_kits = 2131296819;

        public static int overlayScrolling = 2131296822;

        public static int perfilFragment = 2131296835;

        public static int photoViewPreview = 2131296836;

        public static int politica = 2131296784;

        public static int politicaFragment = 2131296838;

        public static int politicas = 2131296785;

        public static int previewOverlay = 2131296843;

        public static int privacyPolicyFragment = 2131296844;

        public static int progressBar = 2131296845;

        public static int progressLoading = 2131296846;

        public static int recyclerConcept = 2131296852;

        public static int recyclerCountry = 2131296853;

        public static int recyclerDetalle = 2131296854;

        public static int recyclerFavorites = 2131296855;

        public static int recyclerImagenes = 2131296856;

        public static int recyclerKits = 2131296857;

        public static int recyclerKitsLive = 2131296858;

        public static int recyclerLeague = 2131296859;

        public static int recyclerMenu = 2131296860;

        public static int recyclerSpecial = 2131296861;

        public static int recyclerView = 2131296794;

        public static int recyclerViewKits = 2131296862;

        public static int resultadosFragment = 2131296864;

        public static int rvMensajes = 2131296874;

        public static int rvPaises = 2131296875;

        public static int rvUrls = 2131296876;

        public static int rvUrlsPreview = 2131296877;

        public static int sceneViewContainer = 2131296882;

        public static int sceneViewHidden = 2131296883;

        public static int sceneViewLive = 2131296884;

        public static int sceneViewRenderer = 2131296885;

        public static int search1 = 2131296812;

        public static int send = 2131296829;

        public static int sliderBrightness = 2131296915;

        public static int splashCounter = 2131296925;

        public static int splashMessage = 2131296926;

        public static int splashOverlay = 2131296927;

        public static int splashProgress = 2131296928;

        public static int subirImagenFragment = 2131296948;

        public static int subject = 2131296892;

        public static int switch3DMode = 2131296952;

        public static int switchScrollAuto = 2131296953;

        public static int switchViewMode = 2131296954;

        public static int teamFragment = 2131296971;

        public static int teamLive3DFragment = 2131296972;

        public static int teamSelectedFragment = 2131296973;

        public static int teams = 2131296974;

        public static int teamsFragment = 2131296975;

        public static int textView = 2131296922;

        public static int textViewTitulo = 2131296923;

        public static int text_view = 2131296986;

        public static int tilTitulo = 2131296993;

        public static int toggle = 2131296998;

        public static int toggleResizeMode = 2131296999;

        public static int trackerFragment = 2131297004;

        public static int triviaFragment = 2131297016;

        public static int tutorialFragment = 2131297017;

        public static int tvAlpha2Pais = 2131297018;

        public static int tvBanner = 2131297019;

        public static int tvBrightnessHint = 2131297020;

        public static int tvBrightnessValue = 2131297021;

        public static int tvCambiar = 2131297022;

        public static int tvContenido = 2131297023;

        public static int tvConteo = 2131297024;

        public static int tvConteoImagenes = 2131297025;

        public static int tvConteoSeleccion = 2131297026;

        public static int tvDimensiones = 2131297027;

        public static int tvEmojiPais = 2131297028;

        public static int tvEmptyState = 2131297029;

        public static int tvFormato = 2131297030;

        public static int tvGeneratedUrl = 2131297031;

        public static int tvGroupTitle = 2131297032;

        public static int tvItem1 = 2131297033;

        public static int tvItem2 = 2131297034;

        public static int tvItem3 = 2131297035;

        public static int tvItem4 = 2131297036;

        public static int tvLikeCount = 2131297037;

        public static int tvNombre = 2131297038;

        public static int tvNombrePais = 2131297039;

        public static int tvPeso = 2131297040;

        public static int tvProgress = 2131297041;

        public static int tvResizeBadge = 2131297042;

        public static int tvResizeModeHint = 2131297043;

        public static int tvSectionTitle = 2131297044;

        public static int tvText = 2131297045;

        public static int tvTimestamp = 2131297046;

        public static int tvTitle = 2131297047;

        public static int tvTitulo = 2131297048;

        public static int tvTituloDetalle = 2131297049;

        public static int tvUrl = 2131297050;

        public static int tvUrlLabel = 2131297051;

        public static int tvUsuariosActivos = 2131297052;

        public static int tvViewAll = 2131297053;

        public static int txtTop = 2131297054;

        public static int viewAllContainer = 2131297062;

        public static int viewModeToggle = 2131297063;

        public static int viewModeToggleContainer = 2131297064;

        public static int viewOverlay = 2131297065;

        public static int viewPagerCarousel = 2131297066;

        public static int viewSkeleton = 2131297067;

        public static int viewimage = 2131296967;

        public static int webView = 2131297077;

        public static int webViewPolicy = 2131297078;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main2 = 2131492893;

        public static int activity_park = 2131492892;

        public static int activity_politica = 2131492894;

        public static int dialog_extraer = 2131492913;

        public static int dialog_nuevo_kit = 2131492914;

        public static int dialog_registro_usuario = 2131492915;

        public static int fragment_chat_dls = 2131492917;

        public static int fragment_competitions = 2131492918;

        public static int fragment_competitions_2 = 2131492919;

        public static int fragment_competitions_3 = 2131492920;

        public static int fragment_contect_us = 2131492911;

        public static int fragment_detail = 2131492921;

        public static int fragment_detalle_kit = 2131492922;

        public static int fragment_dynamic = 2131492912;

        public static int fragment_extraer = 2131492923;

        public static int fragment_favorites = 2131492924;

        public static int fragment_herramientas = 2131492925;

        public static int fragment_home_kits = 2131492926;

        public static int fragment_item = 2131492916;

        public static int fragment_kit_selected = 2131492927;

        public static int fragment_kits = 2131492928;

        public static int fragment_main_home = 2131492929;

        public static int fragment_privacy = 2131492930;

        public static int fragment_privacy_policy = 2131492931;

        public static int fragment_resultados = 2131492932;

        public static int fragment_show_kits = 2131492936;

        public static int fragment_team_live3d = 2131492933;

        public static int fragment_tutorial = 2131492934;

        public static int fragment_uploud_img = 2131492935;

        public static int item_busqueda = 2131492937;

        public static int item_carousel = 2131492938;

        public static int item_carousel_viewpager = 2131492939;

        public static int item_herramienta_menu = 2131492940;

        public static int item_home_card = 2131492941;

        public static int item_imagen_extra = 2131492942;

        public static int item_kit = 2131492943;

        public static int item_kit_extra = 2131492944;

        public static int item_kit_group_header = 2131492945;

        public static int item_kit_image = 2131492946;

        public static int item_kit_image_2 = 2131492947;

        public static int item_mensaje_otro = 2131492948;

        public static int item_mensaje_propio = 2131492949;

        public static int item_native_ad_full = 2131492950;

        public static int item_native_ad_small = 2131492951;

        public static int item_pais = 2131492952;

        public static int item_tienda = 2131492957;

        public static int item_tutorial_image = 2131492953;

        public static int item_url_preview = 2131492954;

        public static int layout_section_header = 2131492955;

        public static int layout_view_mode_toggle = 2131492956;
    }

    public static final class menu {
        private menu() {}

        public static int menu_image_options = 2131623936;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131689472;

        public static int ic_launcher_foreground = 2131689473;

        public static int ic_launcher_round = 2131689474;
    }

    public static final class navigation {
        private navigation() {}

        public static int nav_graph = 2131755008;

        public static int nav_graph_chat = 2131755009;

        public static int nav_graph_favoritos = 2131755010;

        public static int nav_graph_kits = 2131755011;

        public static int nav_graph_tools = 2131755012;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131951649;

        public static int available_languages_title = 2131951651;

        public static int cancel_button = 2131951664;

        public static int complete_profile_chat = 2131951689;

        public static int continue_button = 2131951690;

        public static int download_error = 2131951695;

        public static int error_carga_ad = 2131951655;

        public static int error_loading_profile = 2131951699;

        public static int error_open_link = 2131951700;

        public static int exit_app_message = 2131951701;

        public static int exit_app_title = 2131951702;

        public static int firebase_database_url = 2131951709;

        public static int gcm_defaultSenderId = 2131951710;

        public static int google_api_key = 2131951711;

        public static int google_app_id = 2131951712;

        public static int google_crash_reporting_api_key = 2131951713;

        public static int google_storage_bucket = 2131951714;

        public static int hint_message = 2131951716;

        public static int image_saved_downloads = 2131951718;

        public static int language_selected = 2131951722;

        public static int link_copied_message = 2131951665;

        public static int no_languages_available = 2131951837;

        public static int permission_denied = 2131951855;

        public static int project_id = 2131951856;

        public static int send_selection = 2131951880;

        public static int url_copied = 2131951892;

        public static int user_not_authenticated = 2131951893;
    }

    public static final class style {
        private style() {}

        public static int Base_Theme_DLSKITS = 2132017240;

        public static int DialogRounded = 2132017446;

        public static int ShapeAppearance_Circle = 2132017507;

        public static int Theme_DLSKITS = 2132017771;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2132148224;

        public static int data_extraction_rules = 2132148225;
    }
}
