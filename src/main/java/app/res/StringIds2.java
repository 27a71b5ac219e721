package app.res;

/**
 * Every member is static and the class is final, so an instance made through the implicit public
 * constructor carries no state of its own. None of the fields is final, so none is a compile-time
 * constant. Callers therefore read each value from this class at run time instead of having it
 * inlined, and no field can serve as a switch case label or an annotation value. Any code can also
 * reassign any field. A caller that copied a value into its own variable keeps the old number
 * after such a reassignment. The first read of any field runs the class initializer, which assigns
 * every field in declaration order.
 */
public final class StringIds2 {

	/**
	 * The values form four adjacent tiers, set by what follows the family letter. A bare letter
	 * gives 2131951616 to 2131951722, a digit 2131951723 to 2131952466, a lowercase letter
	 * 2131952467 to 2131955231 and an uppercase letter 2131955232 to 2131955927. The kind of
	 * suffix can be told from the value alone. This bare A is 2131951692.
	 */
	public static int stringIdA = 2131951692;
	/**
	 * stringIdA0 to stringIdA9 span 2131951752 to 2131952433, stringIdAA to stringIdAK 2131955259
	 * to 2131955868, and stringIdAa to stringIdAz 2131952631 to 2131955198. stringIdAK is the
	 * largest value in this family.
	 */
	public static int stringIdA0 = 2131951752;
	public static int stringIdA1 = 2131951822;
	public static int stringIdA2 = 2131951902;
	public static int stringIdA3 = 2131951984;
	public static int stringIdA4 = 2131952043;
	public static int stringIdA5 = 2131952116;
	public static int stringIdA6 = 2131952221;
	public static int stringIdA7 = 2131952292;
	public static int stringIdA8 = 2131952355;
	public static int stringIdA9 = 2131952433;
	/**
	 * stringIdAA to stringIdAK are declared before stringIdAa to stringIdAz because uppercase
	 * sorts before lowercase in the names, yet their values are the higher ones. stringIdAK is
	 * 2131955868, while the very next field, stringIdAa, is 2131952631. Declaration order is not
	 * numeric order, so any walk over these fields that expects ascending values must sort them by
	 * value first.
	 */
	public static int stringIdAA = 2131955259;
	public static int stringIdAB = 2131955322;
	public static int stringIdAC = 2131955382;
	public static int stringIdAD = 2131955438;
	public static int stringIdAE = 2131955518;
	public static int stringIdAF = 2131955579;
	public static int stringIdAG = 2131955635;
	public static int stringIdAH = 2131955687;
	public static int stringIdAI = 2131955739;
	public static int stringIdAJ = 2131955796;
	public static int stringIdAK = 2131955868;
	public static int stringIdAa = 2131952631;
	public static int stringIdAb = 2131952709;
	public static int stringIdAc = 2131952778;
	public static int stringIdAd = 2131952971;
	public static int stringIdAe = 2131953109;
	public static int stringIdAf = 2131953532;
	public static int stringIdAg = 2131953704;
	public static int stringIdAh = 2131953852;
	public static int stringIdAi = 2131953989;
	public static int stringIdAj = 2131954057;
	public static int stringIdAk = 2131954121;
	public static int stringIdAl = 2131954183;
	public static int stringIdAm = 2131954244;
	public static int stringIdAn = 2131954303;
	public static int stringIdAo = 2131954380;
	public static int stringIdAp = 2131954452;
	public static int stringIdAq = 2131954513;
	public static int stringIdAr = 2131954577;
	public static int stringIdAs = 2131954635;
	public static int stringIdAt = 2131954691;
	public static int stringIdAu = 2131954752;
	public static int stringIdAv = 2131954813;
	public static int stringIdAw = 2131954877;
	public static int stringIdAx = 2131954943;
	public static int stringIdAy = 2131955002;
	public static int stringIdAz = 2131955198;
	/**
	 * stringIdB is 2131951695, three above stringIdA, while stringIdC is only one above stringIdB.
	 * The gaps between neighbours vary, so no field can be derived from another by adding a fixed
	 * offset. stringIdB0 to stringIdB9 span 2131951753 to 2131952435, stringIdBA to stringIdBK
	 * 2131955260 to 2131955869, and stringIdBa to stringIdBz 2131952632 to 2131955200.
	 */
	public static int stringIdB = 2131951695;
	public static int stringIdB0 = 2131951753;
	public static int stringIdB1 = 2131951823;
	public static int stringIdB2 = 2131951908;
	public static int stringIdB3 = 2131951985;
	public static int stringIdB4 = 2131952044;
	public static int stringIdB5 = 2131952121;
	public static int stringIdB6 = 2131952222;
	public static int stringIdB7 = 2131952293;
	public static int stringIdB8 = 2131952357;
	public static int stringIdB9 = 2131952435;
	public static int stringIdBA = 2131955260;
	public static int stringIdBB = 2131955323;
	public static int stringIdBC = 2131955383;
	public static int stringIdBD = 2131955440;
	public static int stringIdBE = 2131955519;
	public static int stringIdBF = 2131955580;
	public static int stringIdBG = 2131955636;
	public static int stringIdBH = 2131955688;
	public static int stringIdBI = 2131955740;
	public static int stringIdBJ = 2131955798;
	public static int stringIdBK = 2131955869;
	public static int stringIdBa = 2131952632;
	public static int stringIdBb = 2131952710;
	public static int stringIdBc = 2131952779;
	public static int stringIdBd = 2131952972;
	public static int stringIdBe = 2131953110;
	public static int stringIdBf = 2131953533;
	public static int stringIdBg = 2131953715;
	public static int stringIdBh = 2131953853;
	public static int stringIdBi = 2131953990;
	public static int stringIdBj = 2131954058;
	public static int stringIdBk = 2131954122;
	public static int stringIdBl = 2131954184;
	public static int stringIdBm = 2131954245;
	public static int stringIdBn = 2131954304;
	public static int stringIdBo = 2131954381;
	public static int stringIdBp = 2131954453;
	public static int stringIdBq = 2131954514;
	public static int stringIdBr = 2131954578;
	public static int stringIdBs = 2131954636;
	public static int stringIdBt = 2131954692;
	public static int stringIdBu = 2131954753;
	public static int stringIdBv = 2131954814;
	public static int stringIdBw = 2131954878;
	public static int stringIdBx = 2131954944;
	public static int stringIdBy = 2131955003;
	public static int stringIdBz = 2131955200;
	/**
	 * stringIdC is 2131951696. stringIdC0 to stringIdC9 span 2131951754 to 2131952436, stringIdCA
	 * to stringIdCK 2131955261 to 2131955871, and stringIdCa to stringIdCz 2131952633 to
	 * 2131955201.
	 */
	public static int stringIdC = 2131951696;
	public static int stringIdC0 = 2131951754;
	public static int stringIdC1 = 2131951824;
	public static int stringIdC2 = 2131951909;
	public static int stringIdC3 = 2131951986;
	public static int stringIdC4 = 2131952045;
	public static int stringIdC5 = 2131952122;
	public static int stringIdC6 = 2131952224;
	public static int stringIdC7 = 2131952294;
	public static int stringIdC8 = 2131952358;
	public static int stringIdC9 = 2131952436;
	public static int stringIdCA = 2131955261;
	public static int stringIdCB = 2131955324;
	public static int stringIdCC = 2131955384;
	public static int stringIdCD = 2131955441;
	public static int stringIdCE = 2131955520;
	public static int stringIdCF = 2131955581;
	public static int stringIdCG = 2131955637;
	public static int stringIdCH = 2131955689;
	public static int stringIdCI = 2131955741;
	public static int stringIdCJ = 2131955799;
	public static int stringIdCK = 2131955871;
	public static int stringIdCa = 2131952633;
	public static int stringIdCb = 2131952711;
	public static int stringIdCc = 2131952781;
	public static int stringIdCd = 2131952973;
	public static int stringIdCe = 2131953111;
	public static int stringIdCf = 2131953534;
	public static int stringIdCg = 2131953722;
	public static int stringIdCh = 2131953854;
	public static int stringIdCi = 2131953992;
	public static int stringIdCj = 2131954059;
	public static int stringIdCk = 2131954125;
	public static int stringIdCl = 2131954185;
	public static int stringIdCm = 2131954247;
	public static int stringIdCn = 2131954305;
	public static int stringIdCo = 2131954383;
	public static int stringIdCp = 2131954454;
	public static int stringIdCq = 2131954515;
	public static int stringIdCr = 2131954579;
	public static int stringIdCs = 2131954637;
	public static int stringIdCt = 2131954694;
	public static int stringIdCu = 2131954754;
	public static int stringIdCv = 2131954815;
	public static int stringIdCw = 2131954879;
	public static int stringIdCx = 2131954945;
	public static int stringIdCy = 2131955004;
	public static int stringIdCz = 2131955201;
	/**
	 * stringIdD is 2131951697. stringIdD0 to stringIdD9 span 2131951757 to 2131952437, stringIdDA
	 * to stringIdDK 2131955262 to 2131955873, and stringIdDa to stringIdDz 2131952635 to
	 * 2131955204.
	 */
	public static int stringIdD = 2131951697;
	public static int stringIdD0 = 2131951757;
	public static int stringIdD1 = 2131951826;
	public static int stringIdD2 = 2131951910;
	public static int stringIdD3 = 2131951987;
	public static int stringIdD4 = 2131952046;
	public static int stringIdD5 = 2131952129;
	public static int stringIdD6 = 2131952225;
	public static int stringIdD7 = 2131952295;
	public static int stringIdD8 = 2131952359;
	public static int stringIdD9 = 2131952437;
	public static int stringIdDA = 2131955262;
	public static int stringIdDB = 2131955325;
	public static int stringIdDC = 2131955385;
	public static int stringIdDD = 2131955443;
	public static int stringIdDE = 2131955521;
	public static int stringIdDF = 2131955582;
	public static int stringIdDG = 2131955638;
	public static int stringIdDH = 2131955690;
	public static int stringIdDI = 2131955742;
	public static int stringIdDJ = 2131955801;
	public static int stringIdDK = 2131955873;
	public static int stringIdDa = 2131952635;
	public static int stringIdDb = 2131952712;
	public static int stringIdDc = 2131952783;
	public static int stringIdDd = 2131952974;
	public static int stringIdDe = 2131953127;
	public static int stringIdDf = 2131953535;
	public static int stringIdDg = 2131953725;
	public static int stringIdDh = 2131953855;
	public static int stringIdDi = 2131953995;
	public static int stringIdDj = 2131954060;
	public static int stringIdDk = 2131954126;
	public static int stringIdDl = 2131954187;
	public static int stringIdDm = 2131954248;
	public static int stringIdDn = 2131954306;
	public static int stringIdDo = 2131954384;
	public static int stringIdDp = 2131954455;
	public static int stringIdDq = 2131954516;
	public static int stringIdDr = 2131954580;
	public static int stringIdDs = 2131954638;
	public static int stringIdDt = 2131954697;
	public static int stringIdDu = 2131954756;
	public static int stringIdDv = 2131954816;
	public static int stringIdDw = 2131954880;
	public static int stringIdDx = 2131954946;
	public static int stringIdDy = 2131955005;
	public static int stringIdDz = 2131955204;
	/**
	 * stringIdE is 2131951698. Its digit run spans 2131951759 to 2131952438, its uppercase run
	 * 2131955263 to 2131955874, and its lowercase run 2131952638 to 2131955205.
	 */
	public static int stringIdE = 2131951698;
	public static int stringIdE0 = 2131951759;
	public static int stringIdE1 = 2131951827;
	public static int stringIdE2 = 2131951911;
	public static int stringIdE3 = 2131951988;
	public static int stringIdE4 = 2131952049;
	public static int stringIdE5 = 2131952130;
	public static int stringIdE6 = 2131952226;
	public static int stringIdE7 = 2131952296;
	public static int stringIdE8 = 2131952361;
	public static int stringIdE9 = 2131952438;
	public static int stringIdEA = 2131955263;
	public static int stringIdEB = 2131955326;
	public static int stringIdEC = 2131955387;
	public static int stringIdED = 2131955445;
	public static int stringIdEE = 2131955523;
	public static int stringIdEF = 2131955583;
	public static int stringIdEG = 2131955639;
	public static int stringIdEH = 2131955691;
	public static int stringIdEI = 2131955743;
	public static int stringIdEJ = 2131955802;
	public static int stringIdEK = 2131955874;
	public static int stringIdEa = 2131952638;
	public static int stringIdEb = 2131952713;
	public static int stringIdEc = 2131952784;
	public static int stringIdEd = 2131952975;
	public static int stringIdEe = 2131953128;
	public static int stringIdEf = 2131953563;
	public static int stringIdEg = 2131953726;
	public static int stringIdEh = 2131953856;
	public static int stringIdEi = 2131953996;
	public static int stringIdEj = 2131954061;
	public static int stringIdEk = 2131954127;
	public static int stringIdEl = 2131954188;
	public static int stringIdEm = 2131954249;
	public static int stringIdEn = 2131954312;
	public static int stringIdEo = 2131954385;
	public static int stringIdEp = 2131954456;
	public static int stringIdEq = 2131954517;
	public static int stringIdEr = 2131954581;
	public static int stringIdEs = 2131954640;
	public static int stringIdEt = 2131954698;
	public static int stringIdEu = 2131954757;
	public static int stringIdEv = 2131954817;
	public static int stringIdEw = 2131954883;
	public static int stringIdEx = 2131954947;
	public static int stringIdEy = 2131955007;
	public static int stringIdEz = 2131955205;
	/**
	 * stringIdF is 2131951699. stringIdF0 to stringIdF9 span 2131951760 to 2131952439, stringIdFA
	 * to stringIdFK 2131955265 to 2131955876, and stringIdFa to stringIdFz 2131952643 to
	 * 2131955207.
	 */
	public static int stringIdF = 2131951699;
	public static int stringIdF0 = 2131951760;
	public static int stringIdF1 = 2131951828;
	public static int stringIdF2 = 2131951912;
	public static int stringIdF3 = 2131951989;
	public static int stringIdF4 = 2131952059;
	public static int stringIdF5 = 2131952131;
	public static int stringIdF6 = 2131952229;
	public static int stringIdF7 = 2131952298;
	public static int stringIdF8 = 2131952362;
	public static int stringIdF9 = 2131952439;
	public static int stringIdFA = 2131955265;
	public static int stringIdFB = 2131955327;
	public static int stringIdFC = 2131955388;
	public static int stringIdFD = 2131955446;
	public static int stringIdFE = 2131955524;
	public static int stringIdFF = 2131955584;
	public static int stringIdFG = 2131955640;
	public static int stringIdFH = 2131955692;
	public static int stringIdFI = 2131955744;
	public static int stringIdFJ = 2131955803;
	public static int stringIdFK = 2131955876;
	public static int stringIdFa = 2131952643;
	public static int stringIdFb = 2131952714;
	public static int stringIdFc = 2131952785;
	public static int stringIdFd = 2131952976;
	public static int stringIdFe = 2131953129;
	public static int stringIdFf = 2131953570;
	public static int stringIdFg = 2131953728;
	public static int stringIdFh = 2131953857;
	public static int stringIdFi = 2131953998;
	public static int stringIdFj = 2131954062;
	public static int stringIdFk = 2131954129;
	public static int stringIdFl = 2131954189;
	public static int stringIdFm = 2131954250;
	public static int stringIdFn = 2131954313;
	public static int stringIdFo = 2131954386;
	public static int stringIdFp = 2131954457;
	public static int stringIdFq = 2131954518;
	public static int stringIdFr = 2131954582;
	public static int stringIdFs = 2131954641;
	public static int stringIdFt = 2131954699;
	public static int stringIdFu = 2131954758;
	public static int stringIdFv = 2131954818;
	public static int stringIdFw = 2131954884;
	public static int stringIdFx = 2131954948;
	public static int stringIdFy = 2131955008;
	public static int stringIdFz = 2131955207;
	/**
	 * stringIdG is 2131951700. Its digits span 2131951763 to 2131952440, its uppercase suffixes
	 * 2131955266 to 2131955877, and its lowercase suffixes 2131952644 to 2131955208.
	 */
	public static int stringIdG = 2131951700;
	public static int stringIdG0 = 2131951763;
	public static int stringIdG1 = 2131951829;
	public static int stringIdG2 = 2131951913;
	public static int stringIdG3 = 2131951990;
	public static int stringIdG4 = 2131952060;
	public static int stringIdG5 = 2131952132;
	public static int stringIdG6 = 2131952230;
	public static int stringIdG7 = 2131952300;
	public static int stringIdG8 = 2131952363;
	public static int stringIdG9 = 2131952440;
	public static int stringIdGA = 2131955266;
	public static int stringIdGB = 2131955328;
	public static int stringIdGC = 2131955389;
	public static int stringIdGD = 2131955447;
	public static int stringIdGE = 2131955525;
	public static int stringIdGF = 2131955585;
	public static int stringIdGG = 2131955641;
	public static int stringIdGH = 2131955693;
	public static int stringIdGI = 2131955745;
	public static int stringIdGJ = 2131955804;
	public static int stringIdGK = 2131955877;
	public static int stringIdGa = 2131952644;
	public static int stringIdGb = 2131952715;
	public static int stringIdGc = 2131952786;
	public static int stringIdGd = 2131952977;
	public static int stringIdGe = 2131953130;
	public static int stringIdGf = 2131953577;
	public static int stringIdGg = 2131953731;
	public static int stringIdGh = 2131953858;
	public static int stringIdGi = 2131953999;
	public static int stringIdGj = 2131954063;
	public static int stringIdGk = 2131954130;
	public static int stringIdGl = 2131954190;
	public static int stringIdGm = 2131954251;
	public static int stringIdGn = 2131954314;
	public static int stringIdGo = 2131954387;
	public static int stringIdGp = 2131954458;
	public static int stringIdGq = 2131954519;
	public static int stringIdGr = 2131954583;
	public static int stringIdGs = 2131954643;
	public static int stringIdGt = 2131954700;
	public static int stringIdGu = 2131954759;
	public static int stringIdGv = 2131954819;
	public static int stringIdGw = 2131954885;
	public static int stringIdGx = 2131954949;
	public static int stringIdGy = 2131955010;
	public static int stringIdGz = 2131955208;
	/**
	 * stringIdH is 2131951701. stringIdH0 to stringIdH9 span 2131951764 to 2131952441, stringIdHA
	 * to stringIdHK 2131955267 to 2131955878, and stringIdHa to stringIdHz 2131952646 to
	 * 2131955211.
	 */
	public static int stringIdH = 2131951701;
	public static int stringIdH0 = 2131951764;
	public static int stringIdH1 = 2131951832;
	public static int stringIdH2 = 2131951914;
	public static int stringIdH3 = 2131951991;
	public static int stringIdH4 = 2131952061;
	public static int stringIdH5 = 2131952135;
	public static int stringIdH6 = 2131952234;
	public static int stringIdH7 = 2131952302;
	public static int stringIdH8 = 2131952364;
	public static int stringIdH9 = 2131952441;
	public static int stringIdHA = 2131955267;
	public static int stringIdHB = 2131955329;
	public static int stringIdHC = 2131955390;
	public static int stringIdHD = 2131955451;
	public static int stringIdHE = 2131955526;
	public static int stringIdHF = 2131955586;
	public static int stringIdHG = 2131955642;
	public static int stringIdHH = 2131955694;
	public static int stringIdHI = 2131955746;
	public static int stringIdHJ = 2131955810;
	public static int stringIdHK = 2131955878;
	public static int stringIdHa = 2131952646;
	public static int stringIdHb = 2131952716;
	public static int stringIdHc = 2131952787;
	public static int stringIdHd = 2131952978;
	public static int stringIdHe = 2131953131;
	public static int stringIdHf = 2131953578;
	public static int stringIdHg = 2131953732;
	public static int stringIdHh = 2131953860;
	public static int stringIdHi = 2131954000;
	public static int stringIdHj = 2131954064;
	public static int stringIdHk = 2131954131;
	public static int stringIdHl = 2131954191;
	public static int stringIdHm = 2131954252;
	public static int stringIdHn = 2131954315;
	public static int stringIdHo = 2131954390;
	public static int stringIdHp = 2131954459;
	public static int stringIdHq = 2131954520;
	public static int stringIdHr = 2131954584;
	public static int stringIdHs = 2131954644;
	public static int stringIdHt = 2131954701;
	public static int stringIdHu = 2131954760;
	public static int stringIdHv = 2131954820;
	public static int stringIdHw = 2131954886;
	public static int stringIdHx = 2131954950;
	public static int stringIdHy = 2131955138;
	public static int stringIdHz = 2131955211;
	/**
	 * stringIdI is 2131951702. Its digit run spans 2131951765 to 2131952442, its uppercase run
	 * 2131955268 to 2131955879, and its lowercase run 2131952651 to 2131955212.
	 */
	public static int stringIdI = 2131951702;
	public static int stringIdI0 = 2131951765;
	public static int stringIdI1 = 2131951833;
	public static int stringIdI2 = 2131951915;
	public static int stringIdI3 = 2131951992;
	public static int stringIdI4 = 2131952062;
	public static int stringIdI5 = 2131952136;
	public static int stringIdI6 = 2131952236;
	public static int stringIdI7 = 2131952304;
	public static int stringIdI8 = 2131952365;
	public static int stringIdI9 = 2131952442;
	public static int stringIdIA = 2131955268;
	public static int stringIdIB = 2131955330;
	public static int stringIdIC = 2131955391;
	public static int stringIdID = 2131955452;
	public static int stringIdIE = 2131955529;
	public static int stringIdIF = 2131955587;
	public static int stringIdIG = 2131955643;
	public static int stringIdIH = 2131955695;
	public static int stringIdII = 2131955747;
	public static int stringIdIJ = 2131955811;
	public static int stringIdIK = 2131955879;
	public static int stringIdIa = 2131952651;
	public static int stringIdIb = 2131952717;
	public static int stringIdIc = 2131952788;
	public static int stringIdId = 2131952980;
	public static int stringIdIe = 2131953132;
	public static int stringIdIf = 2131953579;
	public static int stringIdIg = 2131953733;
	public static int stringIdIh = 2131953861;
	public static int stringIdIi = 2131954001;
	public static int stringIdIj = 2131954065;
	public static int stringIdIk = 2131954133;
	public static int stringIdIl = 2131954192;
	public static int stringIdIm = 2131954253;
	public static int stringIdIn = 2131954316;
	public static int stringIdIo = 2131954393;
	public static int stringIdIp = 2131954460;
	public static int stringIdIq = 2131954522;
	public static int stringIdIr = 2131954586;
	public static int stringIdIs = 2131954645;
	public static int stringIdIt = 2131954703;
	public static int stringIdIu = 2131954761;
	public static int stringIdIv = 2131954821;
	public static int stringIdIw = 2131954887;
	public static int stringIdIx = 2131954951;
	public static int stringIdIy = 2131955141;
	public static int stringIdIz = 2131955212;
	/**
	 * stringIdJ is 2131951703. stringIdJ0 to stringIdJ9 span 2131951767 to 2131952443, stringIdJA
	 * to stringIdJK 2131955269 to 2131955880, and stringIdJa to stringIdJz 2131952652 to
	 * 2131955213.
	 */
	public static int stringIdJ = 2131951703;
	public static int stringIdJ0 = 2131951767;
	public static int stringIdJ1 = 2131951835;
	public static int stringIdJ2 = 2131951916;
	public static int stringIdJ3 = 2131951993;
	public static int stringIdJ4 = 2131952063;
	public static int stringIdJ5 = 2131952137;
	public static int stringIdJ6 = 2131952237;
	public static int stringIdJ7 = 2131952305;
	public static int stringIdJ8 = 2131952366;
	public static int stringIdJ9 = 2131952443;
	public static int stringIdJA = 2131955269;
	public static int stringIdJB = 2131955331;
	public static int stringIdJC = 2131955392;
	public static int stringIdJD = 2131955453;
	public static int stringIdJE = 2131955530;
	public static int stringIdJF = 2131955588;
	public static int stringIdJG = 2131955644;
	public static int stringIdJH = 2131955696;
	public static int stringIdJI = 2131955748;
	public static int stringIdJJ = 2131955813;
	public static int stringIdJK = 2131955880;
	public static int stringIdJa = 2131952652;
	public static int stringIdJb = 2131952718;
	public static int stringIdJc = 2131952789;
	public static int stringIdJd = 2131952981;
	public static int stringIdJe = 2131953133;
	public static int stringIdJf = 2131953580;
	public static int stringIdJg = 2131953736;
	public static int stringIdJh = 2131953862;
	public static int stringIdJi = 2131954002;
	public static int stringIdJj = 2131954066;
	public static int stringIdJk = 2131954134;
	public static int stringIdJl = 2131954193;
	public static int stringIdJm = 2131954254;
	public static int stringIdJn = 2131954317;
	public static int stringIdJo = 2131954395;
	public static int stringIdJp = 2131954462;
	public static int stringIdJq = 2131954523;
	public static int stringIdJr = 2131954587;
	public static int stringIdJs = 2131954646;
	public static int stringIdJt = 2131954704;
	public static int stringIdJu = 2131954762;
	public static int stringIdJv = 2131954822;
	public static int stringIdJw = 2131954889;
	public static int stringIdJx = 2131954952;
	public static int stringIdJy = 2131955142;
	public static int stringIdJz = 2131955213;
	/**
	 * stringIdK is 2131951704. Its digits span 2131951768 to 2131952444, its uppercase suffixes
	 * 2131955271 to 2131955881, and its lowercase suffixes 2131952654 to 2131955215.
	 */
	public static int stringIdK = 2131951704;
	public static int stringIdK0 = 2131951768;
	public static int stringIdK1 = 2131951836;
	public static int stringIdK2 = 2131951917;
	public static int stringIdK3 = 2131951994;
	public static int stringIdK4 = 2131952064;
	public static int stringIdK5 = 2131952139;
	public static int stringIdK6 = 2131952238;
	public static int stringIdK7 = 2131952306;
	public static int stringIdK8 = 2131952368;
	public static int stringIdK9 = 2131952444;
	public static int stringIdKA = 2131955271;
	public static int stringIdKB = 2131955333;
	public static int stringIdKC = 2131955393;
	public static int stringIdKD = 2131955454;
	public static int stringIdKE = 2131955531;
	public static int stringIdKF = 2131955589;
	public static int stringIdKG = 2131955645;
	public static int stringIdKH = 2131955697;
	public static int stringIdKI = 2131955749;
	public static int stringIdKJ = 2131955815;
	public static int stringIdKK = 2131955881;
	public static int stringIdKa = 2131952654;
	public static int stringIdKb = 2131952719;
	public static int stringIdKc = 2131952790;
	public static int stringIdKd = 2131952982;
	public static int stringIdKe = 2131953134;
	public static int stringIdKf = 2131953628;
	public static int stringIdKg = 2131953746;
	public static int stringIdKh = 2131953867;
	public static int stringIdKi = 2131954004;
	public static int stringIdKj = 2131954067;
	public static int stringIdKk = 2131954135;
	public static int stringIdKl = 2131954194;
	public static int stringIdKm = 2131954255;
	public static int stringIdKn = 2131954318;
	public static int stringIdKo = 2131954397;
	public static int stringIdKp = 2131954463;
	public static int stringIdKq = 2131954524;
	public static int stringIdKr = 2131954588;
	public static int stringIdKs = 2131954647;
	public static int stringIdKt = 2131954705;
	public static int stringIdKu = 2131954763;
	public static int stringIdKv = 2131954824;
	public static int stringIdKw = 2131954890;
	public static int stringIdKx = 2131954953;
	public static int stringIdKy = 2131955143;
	public static int stringIdKz = 2131955215;
	/**
	 * stringIdL is 2131951705. stringIdL0 to stringIdL9 span 2131951769 to 2131952445, stringIdLA
	 * to stringIdLK 2131955272 to 2131955882, and stringIdLa to stringIdLz 2131952655 to
	 * 2131955216.
	 */
	public static int stringIdL = 2131951705;
	public static int stringIdL0 = 2131951769;
	public static int stringIdL1 = 2131951837;
	public static int stringIdL2 = 2131951925;
	public static int stringIdL3 = 2131951996;
	public static int stringIdL4 = 2131952065;
	public static int stringIdL5 = 2131952140;
	public static int stringIdL6 = 2131952239;
	public static int stringIdL7 = 2131952307;
	public static int stringIdL8 = 2131952370;
	public static int stringIdL9 = 2131952445;
	public static int stringIdLA = 2131955272;
	public static int stringIdLB = 2131955334;
	public static int stringIdLC = 2131955394;
	public static int stringIdLD = 2131955455;
	public static int stringIdLE = 2131955532;
	public static int stringIdLF = 2131955590;
	public static int stringIdLG = 2131955646;
	public static int stringIdLH = 2131955698;
	public static int stringIdLI = 2131955750;
	public static int stringIdLJ = 2131955816;
	public static int stringIdLK = 2131955882;
	public static int stringIdLa = 2131952655;
	public static int stringIdLb = 2131952720;
	public static int stringIdLc = 2131952791;
	public static int stringIdLd = 2131952983;
	public static int stringIdLe = 2131953135;
	public static int stringIdLf = 2131953629;
	public static int stringIdLg = 2131953747;
	public static int stringIdLh = 2131953870;
	public static int stringIdLi = 2131954005;
	public static int stringIdLj = 2131954068;
	public static int stringIdLk = 2131954136;
	public static int stringIdLl = 2131954195;
	public static int stringIdLm = 2131954256;
	public static int stringIdLn = 2131954319;
	public static int stringIdLo = 2131954399;
	public static int stringIdLp = 2131954464;
	public static int stringIdLq = 2131954525;
	public static int stringIdLr = 2131954589;
	public static int stringIdLs = 2131954648;
	public static int stringIdLt = 2131954706;
	public static int stringIdLu = 2131954764;
	public static int stringIdLv = 2131954828;
	public static int stringIdLw = 2131954891;
	public static int stringIdLx = 2131954954;
	public static int stringIdLy = 2131955144;
	public static int stringIdLz = 2131955216;
	/**
	 * stringIdM is 2131951706. Its digit run spans 2131951770 to 2131952447, its uppercase run
	 * 2131955273 to 2131955883, and its lowercase run 2131952656 to 2131955218.
	 */
	public static int stringIdM = 2131951706;
	public static int stringIdM0 = 2131951770;
	public static int stringIdM1 = 2131951838;
	public static int stringIdM2 = 2131951926;
	public static int stringIdM3 = 2131951997;
	public static int stringIdM4 = 2131952066;
	public static int stringIdM5 = 2131952144;
	public static int stringIdM6 = 2131952240;
	public static int stringIdM7 = 2131952308;
	public static int stringIdM8 = 2131952371;
	public static int stringIdM9 = 2131952447;
	public static int stringIdMA = 2131955273;
	public static int stringIdMB = 2131955335;
	public static int stringIdMC = 2131955395;
	public static int stringIdMD = 2131955456;
	public static int stringIdME = 2131955533;
	public static int stringIdMF = 2131955591;
	public static int stringIdMG = 2131955647;
	public static int stringIdMH = 2131955699;
	public static int stringIdMI = 2131955751;
	public static int stringIdMJ = 2131955817;
	public static int stringIdMK = 2131955883;
	public static int stringIdMa = 2131952656;
	public static int stringIdMb = 2131952721;
	public static int stringIdMc = 2131952792;
	public static int stringIdMd = 2131952984;
	public static int stringIdMe = 2131953136;
	public static int stringIdMf = 2131953635;
	public static int stringIdMg = 2131953748;
	public static int stringIdMh = 2131953873;
	public static int stringIdMi = 2131954006;
	public static int stringIdMj = 2131954069;
	public static int stringIdMk = 2131954137;
	public static int stringIdMl = 2131954196;
	public static int stringIdMm = 2131954258;
	public static int stringIdMn = 2131954320;
	public static int stringIdMo = 2131954400;
	public static int stringIdMp = 2131954466;
	public static int stringIdMq = 2131954526;
	public static int stringIdMr = 2131954590;
	public static int stringIdMs = 2131954649;
	public static int stringIdMt = 2131954707;
	public static int stringIdMu = 2131954765;
	public static int stringIdMv = 2131954829;
	public static int stringIdMw = 2131954893;
	public static int stringIdMx = 2131954956;
	public static int stringIdMy = 2131955145;
	public static int stringIdMz = 2131955218;
	/**
	 * stringIdN is 2131951708. stringIdN0 to stringIdN9 span 2131951771 to 2131952448, stringIdNA
	 * to stringIdNK 2131955274 to 2131955884, and stringIdNa to stringIdNz 2131952658 to
	 * 2131955219.
	 */
	public static int stringIdN = 2131951708;
	public static int stringIdN0 = 2131951771;
	public static int stringIdN1 = 2131951839;
	public static int stringIdN2 = 2131951927;
	public static int stringIdN3 = 2131951998;
	public static int stringIdN4 = 2131952067;
	public static int stringIdN5 = 2131952145;
	public static int stringIdN6 = 2131952241;
	public static int stringIdN7 = 2131952309;
	public static int stringIdN8 = 2131952373;
	public static int stringIdN9 = 2131952448;
	public static int stringIdNA = 2131955274;
	public static int stringIdNB = 2131955336;
	public static int stringIdNC = 2131955396;
	public static int stringIdND = 2131955457;
	public static int stringIdNE = 2131955534;
	public static int stringIdNF = 2131955592;
	public static int stringIdNG = 2131955648;
	public static int stringIdNH = 2131955700;
	public static int stringIdNI = 2131955753;
	public static int stringIdNJ = 2131955818;
	public static int stringIdNK = 2131955884;
	public static int stringIdNa = 2131952658;
	public static int stringIdNb = 2131952722;
	public static int stringIdNc = 2131952793;
	public static int stringIdNd = 2131952985;
	public static int stringIdNe = 2131953137;
	public static int stringIdNf = 2131953636;
	public static int stringIdNg = 2131953749;
	public static int stringIdNh = 2131953874;
	public static int stringIdNi = 2131954007;
	public static int stringIdNj = 2131954070;
	public static int stringIdNk = 2131954138;
	public static int stringIdNl = 2131954197;
	public static int stringIdNm = 2131954259;
	public static int stringIdNn = 2131954322;
	public static int stringIdNo = 2131954401;
	public static int stringIdNp = 2131954468;
	public static int stringIdNq = 2131954527;
	public static int stringIdNr = 2131954591;
	public static int stringIdNs = 2131954650;
	public static int stringIdNt = 2131954708;
	public static int stringIdNu = 2131954767;
	public static int stringIdNv = 2131954830;
	public static int stringIdNw = 2131954894;
	public static int stringIdNx = 2131954957;
	public static int stringIdNy = 2131955147;
	public static int stringIdNz = 2131955219;
	/**
	 * stringIdO is 2131951709. Its digits span 2131951772 to 2131952449, its uppercase suffixes
	 * 2131955275 to 2131955885, and its lowercase suffixes 2131952659 to 2131955220.
	 */
	public static int stringIdO = 2131951709;
	public static int stringIdO0 = 2131951772;
	public static int stringIdO1 = 2131951840;
	public static int stringIdO2 = 2131951928;
	public static int stringIdO3 = 2131951999;
	public static int stringIdO4 = 2131952068;
	public static int stringIdO5 = 2131952146;
	public static int stringIdO6 = 2131952242;
	public static int stringIdO7 = 2131952310;
	public static int stringIdO8 = 2131952374;
	public static int stringIdO9 = 2131952449;
	public static int stringIdOA = 2131955275;
	public static int stringIdOB = 2131955337;
	public static int stringIdOC = 2131955397;
	public static int stringIdOD = 2131955458;
	public static int stringIdOE = 2131955535;
	public static int stringIdOF = 2131955593;
	public static int stringIdOG = 2131955649;
	public static int stringIdOH = 2131955701;
	public static int stringIdOI = 2131955754;
	public static int stringIdOJ = 2131955819;
	public static int stringIdOK = 2131955885;
	public static int stringIdOa = 2131952659;
	public static int stringIdOb = 2131952723;
	public static int stringIdOc = 2131952794;
	public static int stringIdOd = 2131952986;
	public static int stringIdOe = 2131953138;
	public static int stringIdOf = 2131953637;
	public static int stringIdOg = 2131953750;
	public static int stringIdOh = 2131953875;
	public static int stringIdOi = 2131954010;
	public static int stringIdOj = 2131954071;
	public static int stringIdOk = 2131954139;
	public static int stringIdOl = 2131954198;
	public static int stringIdOm = 2131954260;
	public static int stringIdOn = 2131954323;
	public static int stringIdOo = 2131954402;
	public static int stringIdOp = 2131954469;
	public static int stringIdOq = 2131954528;
	public static int stringIdOr = 2131954592;
	public static int stringIdOs = 2131954651;
	public static int stringIdOt = 2131954709;
	public static int stringIdOu = 2131954768;
	public static int stringIdOv = 2131954831;
	public static int stringIdOw = 2131954895;
	public static int stringIdOx = 2131954958;
	public static int stringIdOy = 2131955148;
	public static int stringIdOz = 2131955220;
	/**
	 * stringIdP is 2131951710. stringIdP0 to stringIdP9 span 2131951773 to 2131952452, stringIdPA
	 * to stringIdPK 2131955276 to 2131955886, and stringIdPa to stringIdPz 2131952660 to
	 * 2131955221.
	 */
	public static int stringIdP = 2131951710;
	public static int stringIdP0 = 2131951773;
	public static int stringIdP1 = 2131951841;
	public static int stringIdP2 = 2131951929;
	public static int stringIdP3 = 2131952000;
	public static int stringIdP4 = 2131952069;
	public static int stringIdP5 = 2131952147;
	public static int stringIdP6 = 2131952244;
	public static int stringIdP7 = 2131952311;
	public static int stringIdP8 = 2131952376;
	public static int stringIdP9 = 2131952452;
	public static int stringIdPA = 2131955276;
	public static int stringIdPB = 2131955339;
	public static int stringIdPC = 2131955398;
	public static int stringIdPD = 2131955459;
	public static int stringIdPE = 2131955536;
	public static int stringIdPF = 2131955594;
	public static int stringIdPG = 2131955650;
	public static int stringIdPH = 2131955702;
	public static int stringIdPI = 2131955755;
	public static int stringIdPJ = 2131955820;
	public static int stringIdPK = 2131955886;
	public static int stringIdPa = 2131952660;
	public static int stringIdPb = 2131952724;
	public static int stringIdPc = 2131952796;
	public static int stringIdPd = 2131952987;
	public static int stringIdPe = 2131953154;
	public static int stringIdPf = 2131953638;
	public static int stringIdPg = 2131953751;
	public static int stringIdPh = 2131953876;
	public static int stringIdPi = 2131954012;
	public static int stringIdPj = 2131954072;
	public static int stringIdPk = 2131954140;
	public static int stringIdPl = 2131954199;
	public static int stringIdPm = 2131954261;
	public static int stringIdPn = 2131954324;
	public static int stringIdPo = 2131954404;
	public static int stringIdPp = 2131954471;
	public static int stringIdPq = 2131954529;
	public static int stringIdPr = 2131954593;
	public static int stringIdPs = 2131954652;
	public static int stringIdPt = 2131954710;
	public static int stringIdPu = 2131954769;
	public static int stringIdPv = 2131954832;
	public static int stringIdPw = 2131954896;
	public static int stringIdPx = 2131954959;
	public static int stringIdPy = 2131955149;
	public static int stringIdPz = 2131955221;
	/**
	 * stringIdQ is 2131951712. Its digit run spans 2131951782 to 2131952453, its uppercase run
	 * 2131955277 to 2131955892, and its lowercase run 2131952662 to 2131955222.
	 */
	public static int stringIdQ = 2131951712;
	public static int stringIdQ0 = 2131951782;
	public static int stringIdQ1 = 2131951846;
	public static int stringIdQ2 = 2131951931;
	public static int stringIdQ3 = 2131952001;
	public static int stringIdQ4 = 2131952070;
	public static int stringIdQ5 = 2131952149;
	public static int stringIdQ6 = 2131952246;
	public static int stringIdQ7 = 2131952312;
	public static int stringIdQ8 = 2131952377;
	public static int stringIdQ9 = 2131952453;
	public static int stringIdQA = 2131955277;
	public static int stringIdQB = 2131955340;
	public static int stringIdQC = 2131955399;
	public static int stringIdQD = 2131955460;
	public static int stringIdQE = 2131955537;
	public static int stringIdQF = 2131955595;
	public static int stringIdQG = 2131955651;
	public static int stringIdQH = 2131955703;
	public static int stringIdQI = 2131955756;
	public static int stringIdQJ = 2131955821;
	public static int stringIdQK = 2131955892;
	public static int stringIdQa = 2131952662;
	public static int stringIdQb = 2131952725;
	public static int stringIdQc = 2131952797;
	public static int stringIdQd = 2131952988;
	public static int stringIdQe = 2131953156;
	public static int stringIdQf = 2131953639;
	public static int stringIdQg = 2131953752;
	public static int stringIdQh = 2131953877;
	public static int stringIdQi = 2131954014;
	public static int stringIdQj = 2131954073;
	public static int stringIdQk = 2131954141;
	public static int stringIdQl = 2131954200;
	public static int stringIdQm = 2131954262;
	public static int stringIdQn = 2131954325;
	public static int stringIdQo = 2131954405;
	public static int stringIdQp = 2131954472;
	public static int stringIdQq = 2131954530;
	public static int stringIdQr = 2131954594;
	public static int stringIdQs = 2131954653;
	public static int stringIdQt = 2131954711;
	public static int stringIdQu = 2131954770;
	public static int stringIdQv = 2131954833;
	public static int stringIdQw = 2131954898;
	public static int stringIdQx = 2131954961;
	public static int stringIdQy = 2131955150;
	public static int stringIdQz = 2131955222;
	/**
	 * stringIdR is 2131951713. stringIdR0 to stringIdR9 span 2131951783 to 2131952456, stringIdRA
	 * to stringIdRK 2131955278 to 2131955893, and stringIdRa to stringIdRz 2131952663 to
	 * 2131955223.
	 */
	public static int stringIdR = 2131951713;
	public static int stringIdR0 = 2131951783;
	public static int stringIdR1 = 2131951847;
	public static int stringIdR2 = 2131951932;
	public static int stringIdR3 = 2131952002;
	public static int stringIdR4 = 2131952071;
	public static int stringIdR5 = 2131952150;
	public static int stringIdR6 = 2131952247;
	public static int stringIdR7 = 2131952313;
	public static int stringIdR8 = 2131952379;
	public static int stringIdR9 = 2131952456;
	public static int stringIdRA = 2131955278;
	public static int stringIdRB = 2131955341;
	public static int stringIdRC = 2131955401;
	public static int stringIdRD = 2131955461;
	public static int stringIdRE = 2131955538;
	public static int stringIdRF = 2131955596;
	public static int stringIdRG = 2131955652;
	public static int stringIdRH = 2131955704;
	public static int stringIdRI = 2131955758;
	public static int stringIdRJ = 2131955822;
	public static int stringIdRK = 2131955893;
	public static int stringIdRa = 2131952663;
	public static int stringIdRb = 2131952727;
	public static int stringIdRc = 2131952799;
	public static int stringIdRd = 2131952989;
	public static int stringIdRe = 2131953210;
	public static int stringIdRf = 2131953640;
	public static int stringIdRg = 2131953753;
	public static int stringIdRh = 2131953879;
	public static int stringIdRi = 2131954015;
	public static int stringIdRj = 2131954074;
	public static int stringIdRk = 2131954142;
	public static int stringIdRl = 2131954201;
	public static int stringIdRm = 2131954263;
	public static int stringIdRn = 2131954326;
	public static int stringIdRo = 2131954406;
	public static int stringIdRp = 2131954473;
	public static int stringIdRq = 2131954531;
	public static int stringIdRr = 2131954595;
	public static int stringIdRs = 2131954654;
	public static int stringIdRt = 2131954713;
	public static int stringIdRu = 2131954771;
	public static int stringIdRv = 2131954834;
	public static int stringIdRw = 2131954899;
	public static int stringIdRx = 2131954962;
	public static int stringIdRy = 2131955151;
	public static int stringIdRz = 2131955223;
	/**
	 * stringIdS is 2131951714. Its digits span 2131951784 to 2131952459, its uppercase suffixes
	 * 2131955279 to 2131955894, and its lowercase suffixes 2131952664 to 2131955224.
	 */
	public static int stringIdS = 2131951714;
	public static int stringIdS0 = 2131951784;
	public static int stringIdS1 = 2131951849;
	public static int stringIdS2 = 2131951933;
	public static int stringIdS3 = 2131952003;
	public static int stringIdS4 = 2131952072;
	public static int stringIdS5 = 2131952170;
	public static int stringIdS6 = 2131952248;
	public static int stringIdS7 = 2131952314;
	public static int stringIdS8 = 2131952381;
	public static int stringIdS9 = 2131952459;
	public static int stringIdSA = 2131955279;
	public static int stringIdSB = 2131955342;
	public static int stringIdSC = 2131955402;
	public static int stringIdSD = 2131955463;
	public static int stringIdSE = 2131955539;
	public static int stringIdSF = 2131955597;
	public static int stringIdSG = 2131955653;
	public static int stringIdSH = 2131955705;
	public static int stringIdSI = 2131955759;
	public static int stringIdSJ = 2131955823;
	public static int stringIdSK = 2131955894;
	public static int stringIdSa = 2131952664;
	public static int stringIdSb = 2131952728;
	public static int stringIdSc = 2131952802;
	public static int stringIdSd = 2131952990;
	public static int stringIdSe = 2131953211;
	public static int stringIdSf = 2131953641;
	public static int stringIdSg = 2131953755;
	public static int stringIdSh = 2131953943;
	public static int stringIdSi = 2131954016;
	public static int stringIdSj = 2131954075;
	public static int stringIdSk = 2131954143;
	public static int stringIdSl = 2131954202;
	public static int stringIdSm = 2131954264;
	public static int stringIdSn = 2131954327;
	public static int stringIdSo = 2131954408;
	public static int stringIdSp = 2131954474;
	public static int stringIdSq = 2131954532;
	public static int stringIdSr = 2131954596;
	public static int stringIdSs = 2131954655;
	public static int stringIdSt = 2131954714;
	public static int stringIdSu = 2131954772;
	public static int stringIdSv = 2131954835;
	public static int stringIdSw = 2131954900;
	public static int stringIdSx = 2131954963;
	public static int stringIdSy = 2131955152;
	public static int stringIdSz = 2131955224;
	/**
	 * stringIdT is 2131951715. stringIdT0 to stringIdT9 span 2131951785 to 2131952460, stringIdTA
	 * to stringIdTK 2131955280 to 2131955896, and stringIdTa to stringIdTz 2131952665 to
	 * 2131955225.
	 */
	public static int stringIdT = 2131951715;
	public static int stringIdT0 = 2131951785;
	public static int stringIdT1 = 2131951852;
	public static int stringIdT2 = 2131951934;
	public static int stringIdT3 = 2131952004;
	public static int stringIdT4 = 2131952073;
	public static int stringIdT5 = 2131952171;
	public static int stringIdT6 = 2131952249;
	public static int stringIdT7 = 2131952315;
	public static int stringIdT8 = 2131952382;
	public static int stringIdT9 = 2131952460;
	public static int stringIdTA = 2131955280;
	public static int stringIdTB = 2131955343;
	public static int stringIdTC = 2131955403;
	public static int stringIdTD = 2131955464;
	public static int stringIdTE = 2131955540;
	public static int stringIdTF = 2131955598;
	public static int stringIdTG = 2131955654;
	public static int stringIdTH = 2131955706;
	public static int stringIdTI = 2131955760;
	public static int stringIdTJ = 2131955824;
	public static int stringIdTK = 2131955896;
	public static int stringIdTa = 2131952665;
	public static int stringIdTb = 2131952729;
	public static int stringIdTc = 2131952803;
	public static int stringIdTd = 2131952992;
	public static int stringIdTe = 2131953212;
	public static int stringIdTf = 2131953642;
	public static int stringIdTg = 2131953756;
	public static int stringIdTh = 2131953945;
	public static int stringIdTi = 2131954018;
	public static int stringIdTj = 2131954076;
	public static int stringIdTk = 2131954145;
	public static int stringIdTl = 2131954203;
	public static int stringIdTm = 2131954265;
	public static int stringIdTn = 2131954328;
	public static int stringIdTo = 2131954409;
	public static int stringIdTp = 2131954475;
	public static int stringIdTq = 2131954533;
	public static int stringIdTr = 2131954597;
	public static int stringIdTs = 2131954656;
	public static int stringIdTt = 2131954715;
	public static int stringIdTu = 2131954773;
	public static int stringIdTv = 2131954836;
	public static int stringIdTw = 2131954901;
	public static int stringIdTx = 2131954964;
	public static int stringIdTy = 2131955153;
	public static int stringIdTz = 2131955225;
	/**
	 * stringIdU is 2131951716. Its digit run spans 2131951786 to 2131952461, its uppercase run
	 * 2131955281 to 2131955897, and its lowercase run 2131952666 to 2131955226.
	 */
	public static int stringIdU = 2131951716;
	public static int stringIdU0 = 2131951786;
	public static int stringIdU1 = 2131951853;
	public static int stringIdU2 = 2131951935;
	public static int stringIdU3 = 2131952005;
	public static int stringIdU4 = 2131952074;
	public static int stringIdU5 = 2131952172;
	public static int stringIdU6 = 2131952250;
	public static int stringIdU7 = 2131952318;
	public static int stringIdU8 = 2131952383;
	public static int stringIdU9 = 2131952461;
	public static int stringIdUA = 2131955281;
	public static int stringIdUB = 2131955344;
	public static int stringIdUC = 2131955404;
	public static int stringIdUD = 2131955465;
	public static int stringIdUE = 2131955541;
	public static int stringIdUF = 2131955599;
	public static int stringIdUG = 2131955655;
	public static int stringIdUH = 2131955707;
	public static int stringIdUI = 2131955761;
	public static int stringIdUJ = 2131955826;
	public static int stringIdUK = 2131955897;
	public static int stringIdUa = 2131952666;
	public static int stringIdUb = 2131952730;
	public static int stringIdUc = 2131952804;
	public static int stringIdUd = 2131952993;
	public static int stringIdUe = 2131953356;
	public static int stringIdUf = 2131953643;
	public static int stringIdUg = 2131953758;
	public static int stringIdUh = 2131953946;
	public static int stringIdUi = 2131954019;
	public static int stringIdUj = 2131954077;
	public static int stringIdUk = 2131954147;
	public static int stringIdUl = 2131954206;
	public static int stringIdUm = 2131954266;
	public static int stringIdUn = 2131954329;
	public static int stringIdUo = 2131954410;
	public static int stringIdUp = 2131954476;
	public static int stringIdUq = 2131954534;
	public static int stringIdUr = 2131954598;
	public static int stringIdUs = 2131954657;
	public static int stringIdUt = 2131954716;
	public static int stringIdUu = 2131954774;
	public static int stringIdUv = 2131954837;
	public static int stringIdUw = 2131954905;
	public static int stringIdUx = 2131954965;
	public static int stringIdUy = 2131955154;
	public static int stringIdUz = 2131955226;
	/**
	 * stringIdV is 2131951717. stringIdV0 to stringIdV9 span 2131951787 to 2131952462, stringIdVA
	 * to stringIdVK 2131955282 to 2131955898, and stringIdVa to stringIdVz 2131952668 to
	 * 2131955227.
	 */
	public static int stringIdV = 2131951717;
	public static int stringIdV0 = 2131951787;
	public static int stringIdV1 = 2131951854;
	public static int stringIdV2 = 2131951936;
	public static int stringIdV3 = 2131952006;
	public static int stringIdV4 = 2131952075;
	public static int stringIdV5 = 2131952173;
	public static int stringIdV6 = 2131952251;
	public static int stringIdV7 = 2131952319;
	public static int stringIdV8 = 2131952384;
	public static int stringIdV9 = 2131952462;
	public static int stringIdVA = 2131955282;
	public static int stringIdVB = 2131955346;
	public static int stringIdVC = 2131955405;
	public static int stringIdVD = 2131955466;
	public static int stringIdVE = 2131955542;
	public static int stringIdVF = 2131955600;
	public static int stringIdVG = 2131955656;
	public static int stringIdVH = 2131955708;
	public static int stringIdVI = 2131955762;
	public static int stringIdVJ = 2131955827;
	public static int stringIdVK = 2131955898;
	public static int stringIdVa = 2131952668;
	public static int stringIdVb = 2131952731;
	public static int stringIdVc = 2131952805;
	public static int stringIdVd = 2131952994;
	public static int stringIdVe = 2131953357;
	public static int stringIdVf = 2131953644;
	public static int stringIdVg = 2131953760;
	public static int stringIdVh = 2131953947;
	public static int stringIdVi = 2131954020;
	public static int stringIdVj = 2131954078;
	public static int stringIdVk = 2131954148;
	public static int stringIdVl = 2131954207;
	public static int stringIdVm = 2131954268;
	public static int stringIdVn = 2131954330;
	public static int stringIdVo = 2131954411;
	public static int stringIdVp = 2131954477;
	public static int stringIdVq = 2131954536;
	public static int stringIdVr = 2131954599;
	public static int stringIdVs = 2131954658;
	public static int stringIdVt = 2131954717;
	public static int stringIdVu = 2131954775;
	public static int stringIdVv = 2131954838;
	public static int stringIdVw = 2131954907;
	public static int stringIdVx = 2131954966;
	public static int stringIdVy = 2131955156;
	public static int stringIdVz = 2131955227;
	/**
	 * stringIdW is 2131951718. Its digits span 2131951788 to 2131952463, its uppercase suffixes
	 * 2131955284 to 2131955899, and its lowercase suffixes 2131952670 to 2131955228.
	 */
	public static int stringIdW = 2131951718;
	public static int stringIdW0 = 2131951788;
	public static int stringIdW1 = 2131951855;
	public static int stringIdW2 = 2131951937;
	public static int stringIdW3 = 2131952007;
	public static int stringIdW4 = 2131952076;
	public static int stringIdW5 = 2131952174;
	public static int stringIdW6 = 2131952252;
	public static int stringIdW7 = 2131952320;
	public static int stringIdW8 = 2131952385;
	public static int stringIdW9 = 2131952463;
	public static int stringIdWA = 2131955284;
	public static int stringIdWB = 2131955347;
	public static int stringIdWC = 2131955406;
	public static int stringIdWD = 2131955467;
	public static int stringIdWE = 2131955543;
	public static int stringIdWF = 2131955601;
	public static int stringIdWG = 2131955657;
	public static int stringIdWH = 2131955709;
	public static int stringIdWI = 2131955763;
	public static int stringIdWJ = 2131955828;
	public static int stringIdWK = 2131955899;
	public static int stringIdWa = 2131952670;
	public static int stringIdWb = 2131952732;
	public static int stringIdWc = 2131952806;
	public static int stringIdWd = 2131952995;
	public static int stringIdWe = 2131953358;
	public static int stringIdWf = 2131953649;
	public static int stringIdWg = 2131953761;
	public static int stringIdWh = 2131953948;
	public static int stringIdWi = 2131954023;
	public static int stringIdWj = 2131954079;
	public static int stringIdWk = 2131954149;
	public static int stringIdWl = 2131954208;
	public static int stringIdWm = 2131954270;
	public static int stringIdWn = 2131954331;
	public static int stringIdWo = 2131954412;
	public static int stringIdWp = 2131954478;
	public static int stringIdWq = 2131954537;
	public static int stringIdWr = 2131954600;
	public static int stringIdWs = 2131954659;
	public static int stringIdWt = 2131954718;
	public static int stringIdWu = 2131954776;
	public static int stringIdWv = 2131954841;
	public static int stringIdWw = 2131954908;
	public static int stringIdWx = 2131954967;
	public static int stringIdWy = 2131955157;
	public static int stringIdWz = 2131955228;
	/**
	 * stringIdX is 2131951719. stringIdX0 to stringIdX9 span 2131951789 to 2131952464, stringIdXA
	 * to stringIdXK 2131955285 to 2131955900, and stringIdXa to stringIdXz 2131952671 to
	 * 2131955229.
	 */
	public static int stringIdX = 2131951719;
	public static int stringIdX0 = 2131951789;
	public static int stringIdX1 = 2131951856;
	public static int stringIdX2 = 2131951938;
	public static int stringIdX3 = 2131952008;
	public static int stringIdX4 = 2131952077;
	public static int stringIdX5 = 2131952175;
	public static int stringIdX6 = 2131952253;
	public static int stringIdX7 = 2131952321;
	public static int stringIdX8 = 2131952388;
	public static int stringIdX9 = 2131952464;
	public static int stringIdXA = 2131955285;
	public static int stringIdXB = 2131955348;
	public static int stringIdXC = 2131955407;
	public static int stringIdXD = 2131955469;
	public static int stringIdXE = 2131955544;
	public static int stringIdXF = 2131955602;
	public static int stringIdXG = 2131955658;
	public static int stringIdXH = 2131955710;
	public static int stringIdXI = 2131955764;
	public static int stringIdXJ = 2131955830;
	public static int stringIdXK = 2131955900;
	public static int stringIdXa = 2131952671;
	public static int stringIdXb = 2131952733;
	public static int stringIdXc = 2131952807;
	public static int stringIdXd = 2131952996;
	public static int stringIdXe = 2131953361;
	public static int stringIdXf = 2131953667;
	public static int stringIdXg = 2131953762;
	public static int stringIdXh = 2131953950;
	public static int stringIdXi = 2131954024;
	public static int stringIdXj = 2131954080;
	public static int stringIdXk = 2131954150;
	public static int stringIdXl = 2131954209;
	public static int stringIdXm = 2131954271;
	public static int stringIdXn = 2131954332;
	public static int stringIdXo = 2131954413;
	public static int stringIdXp = 2131954479;
	public static int stringIdXq = 2131954539;
	public static int stringIdXr = 2131954601;
	public static int stringIdXs = 2131954660;
	public static int stringIdXt = 2131954720;
	public static int stringIdXu = 2131954779;
	public static int stringIdXv = 2131954843;
	public static int stringIdXw = 2131954909;
	public static int stringIdXx = 2131954968;
	public static int stringIdXy = 2131955158;
	public static int stringIdXz = 2131955229;
	/**
	 * stringIdY is 2131951721, two above stringIdX. Its digit run spans 2131951791 to 2131952465,
	 * its uppercase run 2131955286 to 2131955901, and its lowercase run 2131952673 to 2131955230.
	 */
	public static int stringIdY = 2131951721;
	public static int stringIdY0 = 2131951791;
	public static int stringIdY1 = 2131951857;
	public static int stringIdY2 = 2131951940;
	public static int stringIdY3 = 2131952009;
	public static int stringIdY4 = 2131952078;
	public static int stringIdY5 = 2131952177;
	public static int stringIdY6 = 2131952254;
	public static int stringIdY7 = 2131952322;
	public static int stringIdY8 = 2131952391;
	public static int stringIdY9 = 2131952465;
	public static int stringIdYA = 2131955286;
	public static int stringIdYB = 2131955350;
	public static int stringIdYC = 2131955408;
	public static int stringIdYD = 2131955470;
	public static int stringIdYE = 2131955545;
	public static int stringIdYF = 2131955603;
	public static int stringIdYG = 2131955659;
	public static int stringIdYH = 2131955711;
	public static int stringIdYI = 2131955765;
	public static int stringIdYJ = 2131955832;
	public static int stringIdYK = 2131955901;
	public static int stringIdYa = 2131952673;
	public static int stringIdYb = 2131952734;
	public static int stringIdYc = 2131952808;
	public static int stringIdYd = 2131952998;
	public static int stringIdYe = 2131953365;
	public static int stringIdYf = 2131953668;
	public static int stringIdYg = 2131953763;
	public static int stringIdYh = 2131953951;
	public static int stringIdYi = 2131954025;
	public static int stringIdYj = 2131954081;
	public static int stringIdYk = 2131954151;
	public static int stringIdYl = 2131954210;
	public static int stringIdYm = 2131954272;
	public static int stringIdYn = 2131954335;
	public static int stringIdYo = 2131954414;
	public static int stringIdYp = 2131954480;
	public static int stringIdYq = 2131954540;
	public static int stringIdYr = 2131954602;
	public static int stringIdYs = 2131954661;
	public static int stringIdYt = 2131954722;
	public static int stringIdYu = 2131954780;
	public static int stringIdYv = 2131954844;
	public static int stringIdYw = 2131954910;
	public static int stringIdYx = 2131954969;
	public static int stringIdYy = 2131955159;
	public static int stringIdYz = 2131955230;
	/**
	 * Family Z tops most tiers. stringIdZ (2131951722), stringIdZ9 (2131952466) and stringIdZz
	 * (2131955231) are the largest bare, digit and lowercase values, and stringIdZK (2131955903)
	 * is the largest K value. stringIdZ0 to stringIdZ9 start at 2131951792, stringIdZA to
	 * stringIdZK at 2131955287, and stringIdZa to stringIdZz at 2131952674.
	 */
	public static int stringIdZ = 2131951722;
	public static int stringIdZ0 = 2131951792;
	public static int stringIdZ1 = 2131951858;
	public static int stringIdZ2 = 2131951941;
	public static int stringIdZ3 = 2131952010;
	public static int stringIdZ4 = 2131952079;
	public static int stringIdZ5 = 2131952178;
	public static int stringIdZ6 = 2131952255;
	public static int stringIdZ7 = 2131952323;
	public static int stringIdZ8 = 2131952392;
	public static int stringIdZ9 = 2131952466;
	public static int stringIdZA = 2131955287;
	public static int stringIdZB = 2131955351;
	public static int stringIdZC = 2131955409;
	public static int stringIdZD = 2131955471;
	public static int stringIdZE = 2131955546;
	public static int stringIdZF = 2131955604;
	public static int stringIdZG = 2131955660;
	public static int stringIdZH = 2131955712;
	public static int stringIdZI = 2131955766;
	public static int stringIdZJ = 2131955833;
	public static int stringIdZK = 2131955903;
	public static int stringIdZa = 2131952674;
	public static int stringIdZb = 2131952735;
	public static int stringIdZc = 2131952809;
	public static int stringIdZd = 2131953000;
	public static int stringIdZe = 2131953368;
	public static int stringIdZf = 2131953669;
	public static int stringIdZg = 2131953766;
	public static int stringIdZh = 2131953952;
	public static int stringIdZi = 2131954026;
	public static int stringIdZj = 2131954083;
	public static int stringIdZk = 2131954152;
	public static int stringIdZl = 2131954211;
	public static int stringIdZm = 2131954273;
	public static int stringIdZn = 2131954337;
	public static int stringIdZo = 2131954415;
	public static int stringIdZp = 2131954481;
	public static int stringIdZq = 2131954541;
	public static int stringIdZr = 2131954604;
	public static int stringIdZs = 2131954662;
	public static int stringIdZt = 2131954723;
	public static int stringIdZu = 2131954781;
	public static int stringIdZv = 2131954845;
	public static int stringIdZw = 2131954911;
	public static int stringIdZx = 2131954970;
	public static int stringIdZy = 2131955160;
	public static int stringIdZz = 2131955231;
	/**
	 * The Lower families are declared after Z, yet their bare values all sit below stringIdA's
	 * 2131951692, running from 2131951616 here to 2131951689 for stringIdLowerz. Their uppercase
	 * suffixes go on to L for a through u instead of stopping at K. In this family stringIdLowera0
	 * to stringIdLowera9 span 2131951723 to 2131952393, stringIdLoweraA to stringIdLoweraL
	 * 2131955232 to 2131955904, and stringIdLoweraa to stringIdLoweraz 2131952467 to 2131955161.
	 */
	public static int stringIdLowera = 2131951616;
	/**
	 * At 2131951723 this is the lowest digit-suffix value, one above stringIdZ's 2131951722. Every
	 * name ending in 0 lies between this value and stringIdZ0's 2131951792. Within each suffix the
	 * Lower families take the low end and the uppercase families the high end; for example,
	 * stringIdLowerzA is 2131955258, just below stringIdAA at 2131955259.
	 */
	public static int stringIdLowera0 = 2131951723;
	public static int stringIdLowera1 = 2131951794;
	public static int stringIdLowera2 = 2131951859;
	public static int stringIdLowera3 = 2131951942;
	public static int stringIdLowera4 = 2131952011;
	public static int stringIdLowera5 = 2131952080;
	public static int stringIdLowera6 = 2131952179;
	public static int stringIdLowera7 = 2131952256;
	public static int stringIdLowera8 = 2131952324;
	public static int stringIdLowera9 = 2131952393;
	/**
	 * At 2131955232 this is the lowest uppercase-suffix value, one above stringIdZz at 2131955231,
	 * which is the highest lowercase-suffix value.
	 */
	public static int stringIdLoweraA = 2131955232;
	public static int stringIdLoweraB = 2131955288;
	public static int stringIdLoweraC = 2131955352;
	public static int stringIdLoweraD = 2131955410;
	public static int stringIdLoweraE = 2131955472;
	public static int stringIdLoweraF = 2131955547;
	public static int stringIdLoweraG = 2131955605;
	public static int stringIdLoweraH = 2131955661;
	public static int stringIdLoweraI = 2131955713;
	public static int stringIdLoweraJ = 2131955767;
	public static int stringIdLoweraK = 2131955834;
	public static int stringIdLoweraL = 2131955904;
	/**
	 * At 2131952467 this is the lowest lowercase-suffix value, one above stringIdZ9 at 2131952466,
	 * which is the highest digit-suffix value.
	 */
	public static int stringIdLoweraa = 2131952467;
	public static int stringIdLowerab = 2131952676;
	public static int stringIdLowerac = 2131952736;
	public static int stringIdLowerad = 2131952810;
	public static int stringIdLowerae = 2131953002;
	public static int stringIdLoweraf = 2131953369;
	public static int stringIdLowerag = 2131953670;
	public static int stringIdLowerah = 2131953768;
	public static int stringIdLowerai = 2131953956;
	public static int stringIdLoweraj = 2131954027;
	public static int stringIdLowerak = 2131954087;
	public static int stringIdLoweral = 2131954153;
	public static int stringIdLoweram = 2131954212;
	public static int stringIdLoweran = 2131954274;
	public static int stringIdLowerao = 2131954338;
	public static int stringIdLowerap = 2131954417;
	public static int stringIdLoweraq = 2131954484;
	public static int stringIdLowerar = 2131954542;
	public static int stringIdLoweras = 2131954605;
	public static int stringIdLowerat = 2131954663;
	public static int stringIdLowerau = 2131954724;
	public static int stringIdLowerav = 2131954782;
	public static int stringIdLoweraw = 2131954846;
	public static int stringIdLowerax = 2131954912;
	public static int stringIdLoweray = 2131954971;
	public static int stringIdLoweraz = 2131955161;
	/**
	 * stringIdLowerb is 2131951617. stringIdLowerb0 to stringIdLowerb9 span 2131951726 to
	 * 2131952394, stringIdLowerbA to stringIdLowerbL 2131955233 to 2131955905, and stringIdLowerba
	 * to stringIdLowerbz 2131952469 to 2131955162.
	 */
	public static int stringIdLowerb = 2131951617;
	public static int stringIdLowerb0 = 2131951726;
	public static int stringIdLowerb1 = 2131951795;
	public static int stringIdLowerb2 = 2131951860;
	public static int stringIdLowerb3 = 2131951943;
	public static int stringIdLowerb4 = 2131952012;
	public static int stringIdLowerb5 = 2131952081;
	public static int stringIdLowerb6 = 2131952180;
	public static int stringIdLowerb7 = 2131952257;
	public static int stringIdLowerb8 = 2131952325;
	public static int stringIdLowerb9 = 2131952394;
	public static int stringIdLowerbA = 2131955233;
	public static int stringIdLowerbB = 2131955289;
	public static int stringIdLowerbC = 2131955353;
	public static int stringIdLowerbD = 2131955411;
	public static int stringIdLowerbE = 2131955473;
	public static int stringIdLowerbF = 2131955550;
	public static int stringIdLowerbG = 2131955606;
	public static int stringIdLowerbH = 2131955662;
	public static int stringIdLowerbI = 2131955714;
	public static int stringIdLowerbJ = 2131955768;
	public static int stringIdLowerbK = 2131955835;
	public static int stringIdLowerbL = 2131955905;
	public static int stringIdLowerba = 2131952469;
	public static int stringIdLowerbb = 2131952677;
	public static int stringIdLowerbc = 2131952738;
	public static int stringIdLowerbd = 2131952811;
	public static int stringIdLowerbe = 2131953003;
	public static int stringIdLowerbf = 2131953370;
	public static int stringIdLowerbg = 2131953671;
	public static int stringIdLowerbh = 2131953769;
	public static int stringIdLowerbi = 2131953958;
	public static int stringIdLowerbj = 2131954028;
	public static int stringIdLowerbk = 2131954088;
	public static int stringIdLowerbl = 2131954155;
	public static int stringIdLowerbm = 2131954213;
	public static int stringIdLowerbn = 2131954275;
	public static int stringIdLowerbo = 2131954339;
	public static int stringIdLowerbp = 2131954418;
	public static int stringIdLowerbq = 2131954486;
	public static int stringIdLowerbr = 2131954543;
	public static int stringIdLowerbs = 2131954606;
	public static int stringIdLowerbt = 2131954664;
	public static int stringIdLowerbu = 2131954725;
	public static int stringIdLowerbv = 2131954783;
	public static int stringIdLowerbw = 2131954847;
	public static int stringIdLowerbx = 2131954913;
	/**
	 * stringIdLowerbx (2131954913) is followed directly by stringIdLowerbz (2131955162). No
	 * stringIdLowerby is declared, so this family's lowercase run has 25 entries, not 26.
	 */
	public static int stringIdLowerbz = 2131955162;
	/**
	 * stringIdLowerc is 2131951645, 28 above stringIdLowerb. Its digits span 2131951727 to
	 * 2131952397, its A to L suffixes 2131955234 to 2131955906, and its a to z suffixes 2131952470
	 * to 2131955163.
	 */
	public static int stringIdLowerc = 2131951645;
	public static int stringIdLowerc0 = 2131951727;
	public static int stringIdLowerc1 = 2131951796;
	public static int stringIdLowerc2 = 2131951861;
	public static int stringIdLowerc3 = 2131951945;
	public static int stringIdLowerc4 = 2131952013;
	public static int stringIdLowerc5 = 2131952082;
	public static int stringIdLowerc6 = 2131952181;
	public static int stringIdLowerc7 = 2131952259;
	public static int stringIdLowerc8 = 2131952326;
	public static int stringIdLowerc9 = 2131952397;
	public static int stringIdLowercA = 2131955234;
	public static int stringIdLowercB = 2131955290;
	public static int stringIdLowercC = 2131955354;
	public static int stringIdLowercD = 2131955412;
	public static int stringIdLowercE = 2131955474;
	public static int stringIdLowercF = 2131955551;
	public static int stringIdLowercG = 2131955607;
	public static int stringIdLowercH = 2131955663;
	public static int stringIdLowercI = 2131955715;
	public static int stringIdLowercJ = 2131955769;
	public static int stringIdLowercK = 2131955836;
	public static int stringIdLowercL = 2131955906;
	public static int stringIdLowerca = 2131952470;
	public static int stringIdLowercb = 2131952678;
	public static int stringIdLowercc = 2131952741;
	public static int stringIdLowercd = 2131952812;
	public static int stringIdLowerce = 2131953004;
	public static int stringIdLowercf = 2131953371;
	public static int stringIdLowercg = 2131953672;
	public static int stringIdLowerch = 2131953770;
	public static int stringIdLowerci = 2131953959;
	public static int stringIdLowercj = 2131954029;
	public static int stringIdLowerck = 2131954089;
	public static int stringIdLowercl = 2131954156;
	public static int stringIdLowercm = 2131954214;
	public static int stringIdLowercn = 2131954276;
	public static int stringIdLowerco = 2131954340;
	public static int stringIdLowercp = 2131954419;
	public static int stringIdLowercq = 2131954487;
	public static int stringIdLowercr = 2131954545;
	public static int stringIdLowercs = 2131954607;
	public static int stringIdLowerct = 2131954665;
	public static int stringIdLowercu = 2131954726;
	public static int stringIdLowercv = 2131954784;
	public static int stringIdLowercw = 2131954848;
	public static int stringIdLowercx = 2131954914;
	public static int stringIdLowercy = 2131954972;
	public static int stringIdLowercz = 2131955163;
	/**
	 * stringIdLowerd is 2131951646. stringIdLowerd0 to stringIdLowerd9 span 2131951728 to
	 * 2131952398, stringIdLowerdA to stringIdLowerdL 2131955235 to 2131955907, and stringIdLowerda
	 * to stringIdLowerdz 2131952471 to 2131955164.
	 */
	public static int stringIdLowerd = 2131951646;
	public static int stringIdLowerd0 = 2131951728;
	public static int stringIdLowerd1 = 2131951797;
	public static int stringIdLowerd2 = 2131951862;
	public static int stringIdLowerd3 = 2131951947;
	public static int stringIdLowerd4 = 2131952014;
	public static int stringIdLowerd5 = 2131952083;
	public static int stringIdLowerd6 = 2131952182;
	public static int stringIdLowerd7 = 2131952260;
	public static int stringIdLowerd8 = 2131952327;
	public static int stringIdLowerd9 = 2131952398;
	public static int stringIdLowerdA = 2131955235;
	public static int stringIdLowerdB = 2131955291;
	public static int stringIdLowerdC = 2131955355;
	public static int stringIdLowerdD = 2131955413;
	public static int stringIdLowerdE = 2131955475;
	public static int stringIdLowerdF = 2131955552;
	public static int stringIdLowerdG = 2131955608;
	public static int stringIdLowerdH = 2131955664;
	public static int stringIdLowerdI = 2131955716;
	public static int stringIdLowerdJ = 2131955770;
	public static int stringIdLowerdK = 2131955837;
	public static int stringIdLowerdL = 2131955907;
	public static int stringIdLowerda = 2131952471;
	public static int stringIdLowerdb = 2131952679;
	public static int stringIdLowerdc = 2131952743;
	public static int stringIdLowerdd = 2131952814;
	public static int stringIdLowerde = 2131953005;
	public static int stringIdLowerdf = 2131953372;
	public static int stringIdLowerdg = 2131953673;
	public static int stringIdLowerdh = 2131953771;
	public static int stringIdLowerdi = 2131953960;
	public static int stringIdLowerdj = 2131954030;
	public static int stringIdLowerdk = 2131954090;
	public static int stringIdLowerdl = 2131954157;
	public static int stringIdLowerdm = 2131954215;
	public static int stringIdLowerdn = 2131954278;
	public static int stringIdLowerdo = 2131954343;
	public static int stringIdLowerdp = 2131954420;
	public static int stringIdLowerdq = 2131954488;
	public static int stringIdLowerdr = 2131954546;
	public static int stringIdLowerds = 2131954608;
	public static int stringIdLowerdt = 2131954666;
	public static int stringIdLowerdu = 2131954728;
	public static int stringIdLowerdv = 2131954785;
	public static int stringIdLowerdw = 2131954849;
	public static int stringIdLowerdx = 2131954915;
	public static int stringIdLowerdy = 2131954973;
	public static int stringIdLowerdz = 2131955164;
	/**
	 * stringIdLowere is 2131951647. Its digit run spans 2131951729 to 2131952400, its uppercase
	 * run 2131955236 to 2131955908, and its lowercase run 2131952473 to 2131955165.
	 */
	public static int stringIdLowere = 2131951647;
	public static int stringIdLowere0 = 2131951729;
	public static int stringIdLowere1 = 2131951800;
	public static int stringIdLowere2 = 2131951863;
	public static int stringIdLowere3 = 2131951949;
	public static int stringIdLowere4 = 2131952015;
	public static int stringIdLowere5 = 2131952084;
	public static int stringIdLowere6 = 2131952183;
	public static int stringIdLowere7 = 2131952262;
	public static int stringIdLowere8 = 2131952328;
	public static int stringIdLowere9 = 2131952400;
	public static int stringIdLowereA = 2131955236;
	public static int stringIdLowereB = 2131955292;
	public static int stringIdLowereC = 2131955356;
	public static int stringIdLowereD = 2131955414;
	public static int stringIdLowereE = 2131955476;
	public static int stringIdLowereF = 2131955554;
	public static int stringIdLowereG = 2131955609;
	public static int stringIdLowereH = 2131955665;
	public static int stringIdLowereI = 2131955717;
	public static int stringIdLowereJ = 2131955771;
	public static int stringIdLowereK = 2131955838;
	public static int stringIdLowereL = 2131955908;
	public static int stringIdLowerea = 2131952473;
	public static int stringIdLowereb = 2131952680;
	public static int stringIdLowerec = 2131952744;
	public static int stringIdLowered = 2131952815;
	public static int stringIdLoweree = 2131953006;
	public static int stringIdLoweref = 2131953401;
	public static int stringIdLowereg = 2131953674;
	public static int stringIdLowereh = 2131953772;
	public static int stringIdLowerei = 2131953961;
	public static int stringIdLowerej = 2131954031;
	public static int stringIdLowerek = 2131954091;
	public static int stringIdLowerel = 2131954158;
	public static int stringIdLowerem = 2131954216;
	public static int stringIdLoweren = 2131954280;
	public static int stringIdLowereo = 2131954347;
	public static int stringIdLowerep = 2131954421;
	public static int stringIdLowereq = 2131954489;
	public static int stringIdLowerer = 2131954547;
	public static int stringIdLoweres = 2131954611;
	public static int stringIdLoweret = 2131954667;
	public static int stringIdLowereu = 2131954729;
	public static int stringIdLowerev = 2131954786;
	public static int stringIdLowerew = 2131954851;
	public static int stringIdLowerex = 2131954916;
	public static int stringIdLowerey = 2131954974;
	public static int stringIdLowerez = 2131955165;
	/**
	 * stringIdLowerf is 2131951649. stringIdLowerf0 to stringIdLowerf9 span 2131951730 to
	 * 2131952402, stringIdLowerfA to stringIdLowerfL 2131955237 to 2131955910, and stringIdLowerfa
	 * to stringIdLowerfz 2131952474 to 2131955166.
	 */
	public static int stringIdLowerf = 2131951649;
	public static int stringIdLowerf0 = 2131951730;
	public static int stringIdLowerf1 = 2131951801;
	public static int stringIdLowerf2 = 2131951864;
	public static int stringIdLowerf3 = 2131951951;
	public static int stringIdLowerf4 = 2131952016;
	public static int stringIdLowerf5 = 2131952085;
	public static int stringIdLowerf6 = 2131952185;
	public static int stringIdLowerf7 = 2131952263;
	public static int stringIdLowerf8 = 2131952329;
	public static int stringIdLowerf9 = 2131952402;
	public static int stringIdLowerfA = 2131955237;
	public static int stringIdLowerfB = 2131955300;
	public static int stringIdLowerfC = 2131955357;
	public static int stringIdLowerfD = 2131955415;
	public static int stringIdLowerfE = 2131955477;
	public static int stringIdLowerfF = 2131955555;
	public static int stringIdLowerfG = 2131955610;
	public static int stringIdLowerfH = 2131955666;
	public static int stringIdLowerfI = 2131955718;
	public static int stringIdLowerfJ = 2131955772;
	public static int stringIdLowerfK = 2131955839;
	public static int stringIdLowerfL = 2131955910;
	public static int stringIdLowerfa = 2131952474;
	public static int stringIdLowerfb = 2131952683;
	public static int stringIdLowerfc = 2131952745;
	public static int stringIdLowerfd = 2131952816;
	public static int stringIdLowerfe = 2131953007;
	public static int stringIdLowerff = 2131953402;
	public static int stringIdLowerfg = 2131953675;
	public static int stringIdLowerfh = 2131953774;
	public static int stringIdLowerfi = 2131953962;
	public static int stringIdLowerfj = 2131954032;
	public static int stringIdLowerfk = 2131954093;
	public static int stringIdLowerfl = 2131954160;
	public static int stringIdLowerfm = 2131954218;
	public static int stringIdLowerfn = 2131954281;
	public static int stringIdLowerfo = 2131954348;
	public static int stringIdLowerfp = 2131954422;
	public static int stringIdLowerfq = 2131954490;
	public static int stringIdLowerfr = 2131954548;
	public static int stringIdLowerfs = 2131954613;
	public static int stringIdLowerft = 2131954668;
	public static int stringIdLowerfu = 2131954730;
	public static int stringIdLowerfv = 2131954787;
	public static int stringIdLowerfw = 2131954852;
	public static int stringIdLowerfx = 2131954917;
	public static int stringIdLowerfy = 2131954975;
	public static int stringIdLowerfz = 2131955166;
	/**
	 * stringIdLowerg is 2131951653. Its digits span 2131951731 to 2131952403, its A to L suffixes
	 * 2131955238 to 2131955911, and its a to z suffixes 2131952475 to 2131955167.
	 */
	public static int stringIdLowerg = 2131951653;
	public static int stringIdLowerg0 = 2131951731;
	public static int stringIdLowerg1 = 2131951802;
	public static int stringIdLowerg2 = 2131951865;
	public static int stringIdLowerg3 = 2131951953;
	public static int stringIdLowerg4 = 2131952017;
	public static int stringIdLowerg5 = 2131952086;
	public static int stringIdLowerg6 = 2131952186;
	public static int stringIdLowerg7 = 2131952265;
	public static int stringIdLowerg8 = 2131952330;
	public static int stringIdLowerg9 = 2131952403;
	public static int stringIdLowergA = 2131955238;
	public static int stringIdLowergB = 2131955301;
	public static int stringIdLowergC = 2131955358;
	public static int stringIdLowergD = 2131955417;
	public static int stringIdLowergE = 2131955478;
	public static int stringIdLowergF = 2131955556;
	public static int stringIdLowergG = 2131955611;
	public static int stringIdLowergH = 2131955667;
	public static int stringIdLowergI = 2131955719;
	public static int stringIdLowergJ = 2131955773;
	public static int stringIdLowergK = 2131955840;
	public static int stringIdLowergL = 2131955911;
	public static int stringIdLowerga = 2131952475;
	public static int stringIdLowergb = 2131952684;
	public static int stringIdLowergc = 2131952749;
	public static int stringIdLowergd = 2131952817;
	public static int stringIdLowerge = 2131953008;
	public static int stringIdLowergf = 2131953416;
	public static int stringIdLowergg = 2131953676;
	public static int stringIdLowergh = 2131953775;
	public static int stringIdLowergi = 2131953963;
	public static int stringIdLowergj = 2131954033;
	public static int stringIdLowergk = 2131954095;
	public static int stringIdLowergl = 2131954161;
	public static int stringIdLowergm = 2131954219;
	public static int stringIdLowergn = 2131954282;
	public static int stringIdLowergo = 2131954349;
	public static int stringIdLowergp = 2131954423;
	public static int stringIdLowergq = 2131954491;
	public static int stringIdLowergr = 2131954550;
	public static int stringIdLowergs = 2131954614;
	public static int stringIdLowergt = 2131954669;
	public static int stringIdLowergu = 2131954731;
	public static int stringIdLowergv = 2131954789;
	public static int stringIdLowergw = 2131954853;
	public static int stringIdLowergx = 2131954919;
	public static int stringIdLowergy = 2131954976;
	public static int stringIdLowergz = 2131955167;
	/**
	 * stringIdLowerh is 2131951657. stringIdLowerh0 to stringIdLowerh9 span 2131951732 to
	 * 2131952405, stringIdLowerhA to stringIdLowerhL 2131955239 to 2131955913, and stringIdLowerha
	 * to stringIdLowerhz 2131952476 to 2131955168.
	 */
	public static int stringIdLowerh = 2131951657;
	public static int stringIdLowerh0 = 2131951732;
	public static int stringIdLowerh1 = 2131951803;
	public static int stringIdLowerh2 = 2131951868;
	public static int stringIdLowerh3 = 2131951954;
	public static int stringIdLowerh4 = 2131952018;
	public static int stringIdLowerh5 = 2131952087;
	public static int stringIdLowerh6 = 2131952187;
	public static int stringIdLowerh7 = 2131952267;
	public static int stringIdLowerh8 = 2131952332;
	public static int stringIdLowerh9 = 2131952405;
	public static int stringIdLowerhA = 2131955239;
	public static int stringIdLowerhB = 2131955302;
	public static int stringIdLowerhC = 2131955359;
	public static int stringIdLowerhD = 2131955418;
	public static int stringIdLowerhE = 2131955480;
	public static int stringIdLowerhF = 2131955557;
	public static int stringIdLowerhG = 2131955612;
	public static int stringIdLowerhH = 2131955668;
	public static int stringIdLowerhI = 2131955720;
	public static int stringIdLowerhJ = 2131955774;
	public static int stringIdLowerhK = 2131955841;
	public static int stringIdLowerhL = 2131955913;
	public static int stringIdLowerha = 2131952476;
	public static int stringIdLowerhb = 2131952688;
	public static int stringIdLowerhc = 2131952750;
	public static int stringIdLowerhd = 2131952818;
	public static int stringIdLowerhe = 2131953009;
	public static int stringIdLowerhf = 2131953418;
	public static int stringIdLowerhg = 2131953679;
	public static int stringIdLowerhh = 2131953779;
	public static int stringIdLowerhi = 2131953964;
	public static int stringIdLowerhj = 2131954034;
	public static int stringIdLowerhk = 2131954097;
	public static int stringIdLowerhl = 2131954162;
	public static int stringIdLowerhm = 2131954220;
	public static int stringIdLowerhn = 2131954283;
	public static int stringIdLowerho = 2131954350;
	public static int stringIdLowerhp = 2131954424;
	public static int stringIdLowerhq = 2131954492;
	public static int stringIdLowerhr = 2131954555;
	public static int stringIdLowerhs = 2131954615;
	public static int stringIdLowerht = 2131954670;
	public static int stringIdLowerhu = 2131954732;
	public static int stringIdLowerhv = 2131954790;
	public static int stringIdLowerhw = 2131954854;
	public static int stringIdLowerhx = 2131954923;
	public static int stringIdLowerhy = 2131954977;
	public static int stringIdLowerhz = 2131955168;
	/**
	 * stringIdLoweri is 2131951661. Its digit run spans 2131951733 to 2131952406, its uppercase
	 * run 2131955241 to 2131955914, and its lowercase run 2131952478 to 2131955169.
	 */
	public static int stringIdLoweri = 2131951661;
	public static int stringIdLoweri0 = 2131951733;
	public static int stringIdLoweri1 = 2131951804;
	public static int stringIdLoweri2 = 2131951871;
	public static int stringIdLoweri3 = 2131951955;
	public static int stringIdLoweri4 = 2131952020;
	public static int stringIdLoweri5 = 2131952088;
	public static int stringIdLoweri6 = 2131952188;
	public static int stringIdLoweri7 = 2131952269;
	public static int stringIdLoweri8 = 2131952333;
	public static int stringIdLoweri9 = 2131952406;
	public static int stringIdLoweriA = 2131955241;
	public static int stringIdLoweriB = 2131955303;
	public static int stringIdLoweriC = 2131955361;
	public static int stringIdLoweriD = 2131955419;
	public static int stringIdLoweriE = 2131955481;
	public static int stringIdLoweriF = 2131955559;
	public static int stringIdLoweriG = 2131955613;
	public static int stringIdLoweriH = 2131955669;
	public static int stringIdLoweriI = 2131955721;
	public static int stringIdLoweriJ = 2131955775;
	public static int stringIdLoweriK = 2131955842;
	public static int stringIdLoweriL = 2131955914;
	public static int stringIdLoweria = 2131952478;
	public static int stringIdLowerib = 2131952689;
	public static int stringIdLoweric = 2131952751;
	public static int stringIdLowerid = 2131952819;
	public static int stringIdLowerie = 2131953010;
	public static int stringIdLowerif = 2131953427;
	public static int stringIdLowerig = 2131953680;
	public static int stringIdLowerih = 2131953780;
	public static int stringIdLowerii = 2131953965;
	public static int stringIdLowerij = 2131954035;
	public static int stringIdLowerik = 2131954098;
	public static int stringIdLoweril = 2131954163;
	public static int stringIdLowerim = 2131954221;
	public static int stringIdLowerin = 2131954284;
	public static int stringIdLowerio = 2131954351;
	public static int stringIdLowerip = 2131954425;
	public static int stringIdLoweriq = 2131954493;
	public static int stringIdLowerir = 2131954557;
	public static int stringIdLoweris = 2131954616;
	/**
	 * stringIdLoweris (2131954616) is followed directly by stringIdLoweriu (2131954733). No
	 * stringIdLowerit is declared, so this family's lowercase run has 25 entries.
	 */
	public static int stringIdLoweriu = 2131954733;
	public static int stringIdLoweriv = 2131954791;
	public static int stringIdLoweriw = 2131954855;
	public static int stringIdLowerix = 2131954924;
	public static int stringIdLoweriy = 2131954980;
	public static int stringIdLoweriz = 2131955169;
	/**
	 * stringIdLowerj is 2131951662. stringIdLowerj0 to stringIdLowerj9 span 2131951734 to
	 * 2131952407, stringIdLowerjA to stringIdLowerjL 2131955242 to 2131955915, and stringIdLowerja
	 * to stringIdLowerjz 2131952482 to 2131955170.
	 */
	public static int stringIdLowerj = 2131951662;
	public static int stringIdLowerj0 = 2131951734;
	public static int stringIdLowerj1 = 2131951805;
	public static int stringIdLowerj2 = 2131951878;
	public static int stringIdLowerj3 = 2131951956;
	public static int stringIdLowerj4 = 2131952021;
	public static int stringIdLowerj5 = 2131952089;
	public static int stringIdLowerj6 = 2131952190;
	public static int stringIdLowerj7 = 2131952270;
	public static int stringIdLowerj8 = 2131952334;
	public static int stringIdLowerj9 = 2131952407;
	public static int stringIdLowerjA = 2131955242;
	public static int stringIdLowerjB = 2131955304;
	public static int stringIdLowerjC = 2131955362;
	public static int stringIdLowerjD = 2131955420;
	public static int stringIdLowerjE = 2131955483;
	public static int stringIdLowerjF = 2131955560;
	public static int stringIdLowerjG = 2131955615;
	public static int stringIdLowerjH = 2131955670;
	public static int stringIdLowerjI = 2131955722;
	public static int stringIdLowerjJ = 2131955776;
	public static int stringIdLowerjK = 2131955843;
	public static int stringIdLowerjL = 2131955915;
	public static int stringIdLowerja = 2131952482;
	public static int stringIdLowerjb = 2131952690;
	public static int stringIdLowerjc = 2131952752;
	public static int stringIdLowerjd = 2131952820;
	public static int stringIdLowerje = 2131953013;
	public static int stringIdLowerjf = 2131953430;
	public static int stringIdLowerjg = 2131953681;
	public static int stringIdLowerjh = 2131953781;
	public static int stringIdLowerji = 2131953966;
	public static int stringIdLowerjj = 2131954036;
	public static int stringIdLowerjk = 2131954099;
	public static int stringIdLowerjl = 2131954164;
	public static int stringIdLowerjm = 2131954222;
	public static int stringIdLowerjn = 2131954285;
	public static int stringIdLowerjo = 2131954352;
	public static int stringIdLowerjp = 2131954426;
	public static int stringIdLowerjq = 2131954494;
	public static int stringIdLowerjr = 2131954558;
	public static int stringIdLowerjs = 2131954617;
	public static int stringIdLowerjt = 2131954671;
	public static int stringIdLowerju = 2131954734;
	public static int stringIdLowerjv = 2131954792;
	public static int stringIdLowerjw = 2131954856;
	public static int stringIdLowerjx = 2131954925;
	public static int stringIdLowerjy = 2131954981;
	public static int stringIdLowerjz = 2131955170;
	/**
	 * stringIdLowerk is 2131951663. Its digits span 2131951735 to 2131952408, its A to L suffixes
	 * 2131955243 to 2131955916, and its a to z suffixes 2131952483 to 2131955171.
	 */
	public static int stringIdLowerk = 2131951663;
	public static int stringIdLowerk0 = 2131951735;
	public static int stringIdLowerk1 = 2131951806;
	public static int stringIdLowerk2 = 2131951883;
	public static int stringIdLowerk3 = 2131951957;
	public static int stringIdLowerk4 = 2131952023;
	public static int stringIdLowerk5 = 2131952090;
	public static int stringIdLowerk6 = 2131952191;
	public static int stringIdLowerk7 = 2131952271;
	public static int stringIdLowerk8 = 2131952337;
	public static int stringIdLowerk9 = 2131952408;
	public static int stringIdLowerkA = 2131955243;
	public static int stringIdLowerkB = 2131955305;
	public static int stringIdLowerkC = 2131955363;
	public static int stringIdLowerkD = 2131955421;
	public static int stringIdLowerkE = 2131955484;
	public static int stringIdLowerkF = 2131955561;
	public static int stringIdLowerkG = 2131955616;
	public static int stringIdLowerkH = 2131955671;
	public static int stringIdLowerkI = 2131955723;
	public static int stringIdLowerkJ = 2131955777;
	public static int stringIdLowerkK = 2131955844;
	public static int stringIdLowerkL = 2131955916;
	public static int stringIdLowerka = 2131952483;
	public static int stringIdLowerkb = 2131952691;
	public static int stringIdLowerkc = 2131952753;
	public static int stringIdLowerkd = 2131952822;
	public static int stringIdLowerke = 2131953016;
	public static int stringIdLowerkf = 2131953431;
	public static int stringIdLowerkg = 2131953682;
	public static int stringIdLowerkh = 2131953782;
	public static int stringIdLowerki = 2131953967;
	public static int stringIdLowerkj = 2131954037;
	public static int stringIdLowerkk = 2131954101;
	public static int stringIdLowerkl = 2131954165;
	public static int stringIdLowerkm = 2131954223;
	public static int stringIdLowerkn = 2131954286;
	public static int stringIdLowerko = 2131954353;
	public static int stringIdLowerkp = 2131954427;
	public static int stringIdLowerkq = 2131954495;
	public static int stringIdLowerkr = 2131954559;
	public static int stringIdLowerks = 2131954618;
	public static int stringIdLowerkt = 2131954673;
	public static int stringIdLowerku = 2131954735;
	public static int stringIdLowerkv = 2131954793;
	public static int stringIdLowerkw = 2131954859;
	public static int stringIdLowerkx = 2131954926;
	public static int stringIdLowerky = 2131954982;
	public static int stringIdLowerkz = 2131955171;
	/**
	 * stringIdLowerl is 2131951664. stringIdLowerl0 to stringIdLowerl9 span 2131951736 to
	 * 2131952409, stringIdLowerlA to stringIdLowerlL 2131955244 to 2131955917, and stringIdLowerla
	 * to stringIdLowerlz 2131952484 to 2131955172.
	 */
	public static int stringIdLowerl = 2131951664;
	public static int stringIdLowerl0 = 2131951736;
	public static int stringIdLowerl1 = 2131951807;
	public static int stringIdLowerl2 = 2131951884;
	public static int stringIdLowerl3 = 2131951959;
	public static int stringIdLowerl4 = 2131952025;
	public static int stringIdLowerl5 = 2131952091;
	public static int stringIdLowerl6 = 2131952192;
	public static int stringIdLowerl7 = 2131952272;
	public static int stringIdLowerl8 = 2131952338;
	public static int stringIdLowerl9 = 2131952409;
	public static int stringIdLowerlA = 2131955244;
	public static int stringIdLowerlB = 2131955306;
	public static int stringIdLowerlC = 2131955364;
	public static int stringIdLowerlD = 2131955422;
	public static int stringIdLowerlE = 2131955487;
	public static int stringIdLowerlF = 2131955563;
	public static int stringIdLowerlG = 2131955617;
	public static int stringIdLowerlH = 2131955672;
	public static int stringIdLowerlI = 2131955724;
	public static int stringIdLowerlJ = 2131955778;
	public static int stringIdLowerlK = 2131955848;
	public static int stringIdLowerlL = 2131955917;
	public static int stringIdLowerla = 2131952484;
	public static int stringIdLowerlb = 2131952692;
	public static int stringIdLowerlc = 2131952756;
	public static int stringIdLowerld = 2131952824;
	public static int stringIdLowerle = 2131953018;
	public static int stringIdLowerlf = 2131953432;
	public static int stringIdLowerlg = 2131953683;
	public static int stringIdLowerlh = 2131953799;
	public static int stringIdLowerli = 2131953968;
	public static int stringIdLowerlj = 2131954038;
	public static int stringIdLowerlk = 2131954102;
	public static int stringIdLowerll = 2131954166;
	public static int stringIdLowerlm = 2131954224;
	public static int stringIdLowerln = 2131954287;
	public static int stringIdLowerlo = 2131954356;
	public static int stringIdLowerlp = 2131954428;
	public static int stringIdLowerlq = 2131954496;
	public static int stringIdLowerlr = 2131954560;
	public static int stringIdLowerls = 2131954619;
	public static int stringIdLowerlt = 2131954674;
	public static int stringIdLowerlu = 2131954736;
	public static int stringIdLowerlv = 2131954794;
	public static int stringIdLowerlw = 2131954860;
	public static int stringIdLowerlx = 2131954927;
	public static int stringIdLowerly = 2131954983;
	public static int stringIdLowerlz = 2131955172;
	/**
	 * stringIdLowerm is 2131951668. Its digit run spans 2131951737 to 2131952410, its uppercase
	 * run 2131955245 to 2131955919, and its lowercase run 2131952485 to 2131955173.
	 */
	public static int stringIdLowerm = 2131951668;
	public static int stringIdLowerm0 = 2131951737;
	public static int stringIdLowerm1 = 2131951808;
	public static int stringIdLowerm2 = 2131951885;
	public static int stringIdLowerm3 = 2131951960;
	public static int stringIdLowerm4 = 2131952026;
	public static int stringIdLowerm5 = 2131952093;
	public static int stringIdLowerm6 = 2131952195;
	public static int stringIdLowerm7 = 2131952273;
	public static int stringIdLowerm8 = 2131952339;
	public static int stringIdLowerm9 = 2131952410;
	public static int stringIdLowermA = 2131955245;
	public static int stringIdLowermB = 2131955307;
	public static int stringIdLowermC = 2131955366;
	public static int stringIdLowermD = 2131955423;
	public static int stringIdLowermE = 2131955489;
	public static int stringIdLowermF = 2131955564;
	public static int stringIdLowermG = 2131955618;
	public static int stringIdLowermH = 2131955673;
	public static int stringIdLowermI = 2131955725;
	public static int stringIdLowermJ = 2131955779;
	public static int stringIdLowermK = 2131955851;
	public static int stringIdLowermL = 2131955919;
	public static int stringIdLowerma = 2131952485;
	public static int stringIdLowermb = 2131952693;
	public static int stringIdLowermc = 2131952758;
	public static int stringIdLowermd = 2131952826;
	public static int stringIdLowerme = 2131953056;
	public static int stringIdLowermf = 2131953441;
	public static int stringIdLowermg = 2131953684;
	public static int stringIdLowermh = 2131953800;
	public static int stringIdLowermi = 2131953971;
	public static int stringIdLowermj = 2131954039;
	public static int stringIdLowermk = 2131954103;
	public static int stringIdLowerml = 2131954168;
	public static int stringIdLowermm = 2131954225;
	public static int stringIdLowermn = 2131954288;
	public static int stringIdLowermo = 2131954357;
	public static int stringIdLowermp = 2131954429;
	public static int stringIdLowermq = 2131954497;
	public static int stringIdLowermr = 2131954561;
	public static int stringIdLowerms = 2131954620;
	public static int stringIdLowermt = 2131954675;
	public static int stringIdLowermu = 2131954737;
	public static int stringIdLowermv = 2131954795;
	public static int stringIdLowermw = 2131954861;
	public static int stringIdLowermx = 2131954928;
	public static int stringIdLowermy = 2131954985;
	public static int stringIdLowermz = 2131955173;
	/**
	 * stringIdLowern is 2131951671. stringIdLowern0 to stringIdLowern9 span 2131951738 to
	 * 2131952411, stringIdLowernA to stringIdLowernL 2131955246 to 2131955920, and stringIdLowerna
	 * to stringIdLowernz 2131952487 to 2131955174.
	 */
	public static int stringIdLowern = 2131951671;
	public static int stringIdLowern0 = 2131951738;
	public static int stringIdLowern1 = 2131951809;
	public static int stringIdLowern2 = 2131951886;
	public static int stringIdLowern3 = 2131951963;
	public static int stringIdLowern4 = 2131952027;
	public static int stringIdLowern5 = 2131952094;
	public static int stringIdLowern6 = 2131952196;
	public static int stringIdLowern7 = 2131952275;
	public static int stringIdLowern8 = 2131952340;
	public static int stringIdLowern9 = 2131952411;
	public static int stringIdLowernA = 2131955246;
	public static int stringIdLowernB = 2131955308;
	public static int stringIdLowernC = 2131955368;
	public static int stringIdLowernD = 2131955424;
	public static int stringIdLowernE = 2131955490;
	public static int stringIdLowernF = 2131955565;
	public static int stringIdLowernG = 2131955619;
	public static int stringIdLowernH = 2131955674;
	public static int stringIdLowernI = 2131955726;
	public static int stringIdLowernJ = 2131955780;
	public static int stringIdLowernK = 2131955854;
	public static int stringIdLowernL = 2131955920;
	public static int stringIdLowerna = 2131952487;
	public static int stringIdLowernb = 2131952694;
	public static int stringIdLowernc = 2131952759;
	public static int stringIdLowernd = 2131952827;
	public static int stringIdLowerne = 2131953057;
	public static int stringIdLowernf = 2131953462;
	public static int stringIdLowerng = 2131953685;
	public static int stringIdLowernh = 2131953801;
	public static int stringIdLowerni = 2131953972;
	public static int stringIdLowernj = 2131954040;
	public static int stringIdLowernk = 2131954104;
	public static int stringIdLowernl = 2131954169;
	public static int stringIdLowernm = 2131954229;
	public static int stringIdLowernn = 2131954289;
	public static int stringIdLowerno = 2131954358;
	public static int stringIdLowernp = 2131954430;
	public static int stringIdLowernq = 2131954498;
	public static int stringIdLowernr = 2131954562;
	public static int stringIdLowerns = 2131954621;
	public static int stringIdLowernt = 2131954676;
	public static int stringIdLowernu = 2131954738;
	public static int stringIdLowernv = 2131954796;
	public static int stringIdLowernw = 2131954862;
	public static int stringIdLowernx = 2131954930;
	public static int stringIdLowerny = 2131954987;
	public static int stringIdLowernz = 2131955174;
	/**
	 * stringIdLowero is 2131951672. Its digits span 2131951739 to 2131952412, its A to L suffixes
	 * 2131955247 to 2131955921, and its a to z suffixes 2131952491 to 2131955175.
	 */
	public static int stringIdLowero = 2131951672;
	public static int stringIdLowero0 = 2131951739;
	public static int stringIdLowero1 = 2131951810;
	public static int stringIdLowero2 = 2131951888;
	public static int stringIdLowero3 = 2131951972;
	public static int stringIdLowero4 = 2131952028;
	public static int stringIdLowero5 = 2131952095;
	public static int stringIdLowero6 = 2131952197;
	public static int stringIdLowero7 = 2131952277;
	public static int stringIdLowero8 = 2131952341;
	public static int stringIdLowero9 = 2131952412;
	public static int stringIdLoweroA = 2131955247;
	public static int stringIdLoweroB = 2131955309;
	public static int stringIdLoweroC = 2131955369;
	public static int stringIdLoweroD = 2131955425;
	public static int stringIdLoweroE = 2131955492;
	public static int stringIdLoweroF = 2131955566;
	public static int stringIdLoweroG = 2131955620;
	public static int stringIdLoweroH = 2131955675;
	public static int stringIdLoweroI = 2131955727;
	public static int stringIdLoweroJ = 2131955781;
	public static int stringIdLoweroK = 2131955855;
	public static int stringIdLoweroL = 2131955921;
	public static int stringIdLoweroa = 2131952491;
	public static int stringIdLowerob = 2131952695;
	public static int stringIdLoweroc = 2131952760;
	public static int stringIdLowerod = 2131952828;
	public static int stringIdLoweroe = 2131953058;
	public static int stringIdLowerof = 2131953469;
	public static int stringIdLowerog = 2131953686;
	public static int stringIdLoweroh = 2131953802;
	public static int stringIdLoweroi = 2131953973;
	public static int stringIdLoweroj = 2131954041;
	public static int stringIdLowerok = 2131954105;
	public static int stringIdLowerol = 2131954171;
	public static int stringIdLowerom = 2131954231;
	public static int stringIdLoweron = 2131954290;
	public static int stringIdLoweroo = 2131954359;
	public static int stringIdLowerop = 2131954431;
	public static int stringIdLoweroq = 2131954499;
	public static int stringIdLoweror = 2131954564;
	public static int stringIdLoweros = 2131954622;
	public static int stringIdLowerot = 2131954677;
	public static int stringIdLowerou = 2131954739;
	public static int stringIdLowerov = 2131954797;
	public static int stringIdLowerow = 2131954864;
	public static int stringIdLowerox = 2131954931;
	public static int stringIdLoweroy = 2131954988;
	public static int stringIdLoweroz = 2131955175;
	/**
	 * stringIdLowerp is 2131951674. stringIdLowerp0 to stringIdLowerp9 span 2131951740 to
	 * 2131952413, stringIdLowerpA to stringIdLowerpL 2131955248 to 2131955922, and stringIdLowerpa
	 * to stringIdLowerpz 2131952492 to 2131955176.
	 */
	public static int stringIdLowerp = 2131951674;
	public static int stringIdLowerp0 = 2131951740;
	public static int stringIdLowerp1 = 2131951811;
	public static int stringIdLowerp2 = 2131951889;
	public static int stringIdLowerp3 = 2131951973;
	public static int stringIdLowerp4 = 2131952030;
	public static int stringIdLowerp5 = 2131952098;
	public static int stringIdLowerp6 = 2131952199;
	public static int stringIdLowerp7 = 2131952278;
	public static int stringIdLowerp8 = 2131952342;
	public static int stringIdLowerp9 = 2131952413;
	public static int stringIdLowerpA = 2131955248;
	public static int stringIdLowerpB = 2131955310;
	public static int stringIdLowerpC = 2131955371;
	public static int stringIdLowerpD = 2131955426;
	public static int stringIdLowerpE = 2131955496;
	public static int stringIdLowerpF = 2131955567;
	public static int stringIdLowerpG = 2131955621;
	public static int stringIdLowerpH = 2131955676;
	public static int stringIdLowerpI = 2131955728;
	public static int stringIdLowerpJ = 2131955782;
	public static int stringIdLowerpK = 2131955856;
	public static int stringIdLowerpL = 2131955922;
	public static int stringIdLowerpa = 2131952492;
	public static int stringIdLowerpb = 2131952696;
	public static int stringIdLowerpc = 2131952761;
	public static int stringIdLowerpd = 2131952829;
	public static int stringIdLowerpe = 2131953059;
	public static int stringIdLowerpf = 2131953491;
	public static int stringIdLowerpg = 2131953687;
	public static int stringIdLowerph = 2131953803;
	public static int stringIdLowerpi = 2131953974;
	public static int stringIdLowerpj = 2131954044;
	public static int stringIdLowerpk = 2131954106;
	public static int stringIdLowerpl = 2131954172;
	public static int stringIdLowerpm = 2131954232;
	public static int stringIdLowerpn = 2131954291;
	public static int stringIdLowerpo = 2131954360;
	public static int stringIdLowerpp = 2131954432;
	public static int stringIdLowerpq = 2131954501;
	public static int stringIdLowerpr = 2131954565;
	public static int stringIdLowerps = 2131954623;
	public static int stringIdLowerpt = 2131954678;
	public static int stringIdLowerpu = 2131954740;
	public static int stringIdLowerpv = 2131954798;
	public static int stringIdLowerpw = 2131954865;
	public static int stringIdLowerpx = 2131954932;
	public static int stringIdLowerpy = 2131954989;
	public static int stringIdLowerpz = 2131955176;
	/**
	 * stringIdLowerq is 2131951676. Its digit run spans 2131951741 to 2131952416, its uppercase
	 * run 2131955249 to 2131955923, and its lowercase run 2131952493 to 2131955177.
	 */
	public static int stringIdLowerq = 2131951676;
	public static int stringIdLowerq0 = 2131951741;
	public static int stringIdLowerq1 = 2131951812;
	public static int stringIdLowerq2 = 2131951890;
	public static int stringIdLowerq3 = 2131951974;
	public static int stringIdLowerq4 = 2131952032;
	public static int stringIdLowerq5 = 2131952100;
	public static int stringIdLowerq6 = 2131952201;
	public static int stringIdLowerq7 = 2131952279;
	public static int stringIdLowerq8 = 2131952343;
	public static int stringIdLowerq9 = 2131952416;
	public static int stringIdLowerqA = 2131955249;
	public static int stringIdLowerqB = 2131955311;
	public static int stringIdLowerqC = 2131955372;
	public static int stringIdLowerqD = 2131955427;
	public static int stringIdLowerqE = 2131955499;
	public static int stringIdLowerqF = 2131955568;
	public static int stringIdLowerqG = 2131955622;
	public static int stringIdLowerqH = 2131955677;
	public static int stringIdLowerqI = 2131955729;
	public static int stringIdLowerqJ = 2131955783;
	public static int stringIdLowerqK = 2131955857;
	public static int stringIdLowerqL = 2131955923;
	public static int stringIdLowerqa = 2131952493;
	public static int stringIdLowerqb = 2131952697;
	public static int stringIdLowerqc = 2131952762;
	public static int stringIdLowerqd = 2131952833;
	public static int stringIdLowerqe = 2131953060;
	public static int stringIdLowerqf = 2131953497;
	public static int stringIdLowerqg = 2131953688;
	public static int stringIdLowerqh = 2131953804;
	public static int stringIdLowerqi = 2131953976;
	public static int stringIdLowerqj = 2131954045;
	public static int stringIdLowerqk = 2131954107;
	public static int stringIdLowerql = 2131954173;
	public static int stringIdLowerqm = 2131954233;
	public static int stringIdLowerqn = 2131954292;
	public static int stringIdLowerqo = 2131954361;
	public static int stringIdLowerqp = 2131954433;
	public static int stringIdLowerqq = 2131954502;
	public static int stringIdLowerqr = 2131954566;
	public static int stringIdLowerqs = 2131954624;
	public static int stringIdLowerqt = 2131954679;
	public static int stringIdLowerqu = 2131954741;
	public static int stringIdLowerqv = 2131954799;
	public static int stringIdLowerqw = 2131954866;
	public static int stringIdLowerqx = 2131954933;
	public static int stringIdLowerqy = 2131954990;
	public static int stringIdLowerqz = 2131955177;
	/**
	 * stringIdLowerr is 2131951677. stringIdLowerr0 to stringIdLowerr9 span 2131951742 to
	 * 2131952418, stringIdLowerrA to stringIdLowerrL 2131955250 to 2131955924, and stringIdLowerra
	 * to stringIdLowerrz 2131952494 to 2131955179.
	 */
	public static int stringIdLowerr = 2131951677;
	public static int stringIdLowerr0 = 2131951742;
	public static int stringIdLowerr1 = 2131951813;
	public static int stringIdLowerr2 = 2131951892;
	public static int stringIdLowerr3 = 2131951975;
	public static int stringIdLowerr4 = 2131952033;
	public static int stringIdLowerr5 = 2131952104;
	public static int stringIdLowerr6 = 2131952202;
	public static int stringIdLowerr7 = 2131952281;
	public static int stringIdLowerr8 = 2131952344;
	public static int stringIdLowerr9 = 2131952418;
	public static int stringIdLowerrA = 2131955250;
	public static int stringIdLowerrB = 2131955312;
	public static int stringIdLowerrC = 2131955373;
	public static int stringIdLowerrD = 2131955428;
	public static int stringIdLowerrE = 2131955502;
	public static int stringIdLowerrF = 2131955570;
	public static int stringIdLowerrG = 2131955623;
	public static int stringIdLowerrH = 2131955678;
	public static int stringIdLowerrI = 2131955730;
	public static int stringIdLowerrJ = 2131955784;
	public static int stringIdLowerrK = 2131955859;
	public static int stringIdLowerrL = 2131955924;
	public static int stringIdLowerra = 2131952494;
	public static int stringIdLowerrb = 2131952698;
	public static int stringIdLowerrc = 2131952766;
	public static int stringIdLowerrd = 2131952834;
	public static int stringIdLowerre = 2131953061;
	public static int stringIdLowerrf = 2131953499;
	public static int stringIdLowerrg = 2131953689;
	public static int stringIdLowerrh = 2131953805;
	public static int stringIdLowerri = 2131953978;
	public static int stringIdLowerrj = 2131954046;
	public static int stringIdLowerrk = 2131954108;
	public static int stringIdLowerrl = 2131954174;
	public static int stringIdLowerrm = 2131954234;
	public static int stringIdLowerrn = 2131954293;
	public static int stringIdLowerro = 2131954362;
	public static int stringIdLowerrp = 2131954434;
	public static int stringIdLowerrq = 2131954504;
	public static int stringIdLowerrr = 2131954567;
	public static int stringIdLowerrs = 2131954625;
	public static int stringIdLowerrt = 2131954680;
	public static int stringIdLowerru = 2131954742;
	public static int stringIdLowerrv = 2131954800;
	public static int stringIdLowerrw = 2131954867;
	public static int stringIdLowerrx = 2131954934;
	public static int stringIdLowerry = 2131954991;
	public static int stringIdLowerrz = 2131955179;
	/**
	 * stringIdLowers is 2131951679. Its digits span 2131951743 to 2131952419, its A to L suffixes
	 * 2131955251 to 2131955925, and its a to z suffixes 2131952495 to 2131955182.
	 */
	public static int stringIdLowers = 2131951679;
	public static int stringIdLowers0 = 2131951743;
	public static int stringIdLowers1 = 2131951814;
	public static int stringIdLowers2 = 2131951893;
	public static int stringIdLowers3 = 2131951976;
	public static int stringIdLowers4 = 2131952034;
	public static int stringIdLowers5 = 2131952105;
	public static int stringIdLowers6 = 2131952208;
	public static int stringIdLowers7 = 2131952282;
	public static int stringIdLowers8 = 2131952345;
	public static int stringIdLowers9 = 2131952419;
	public static int stringIdLowersA = 2131955251;
	public static int stringIdLowersB = 2131955313;
	public static int stringIdLowersC = 2131955374;
	public static int stringIdLowersD = 2131955429;
	public static int stringIdLowersE = 2131955503;
	public static int stringIdLowersF = 2131955571;
	public static int stringIdLowersG = 2131955624;
	public static int stringIdLowersH = 2131955679;
	public static int stringIdLowersI = 2131955731;
	public static int stringIdLowersJ = 2131955785;
	public static int stringIdLowersK = 2131955860;
	public static int stringIdLowersL = 2131955925;
	public static int stringIdLowersa = 2131952495;
	public static int stringIdLowersb = 2131952700;
	public static int stringIdLowersc = 2131952769;
	public static int stringIdLowersd = 2131952835;
	public static int stringIdLowerse = 2131953062;
	public static int stringIdLowersf = 2131953502;
	public static int stringIdLowersg = 2131953690;
	public static int stringIdLowersh = 2131953806;
	public static int stringIdLowersi = 2131953980;
	public static int stringIdLowersj = 2131954047;
	public static int stringIdLowersk = 2131954110;
	public static int stringIdLowersl = 2131954175;
	public static int stringIdLowersm = 2131954235;
	public static int stringIdLowersn = 2131954294;
	public static int stringIdLowerso = 2131954364;
	public static int stringIdLowersp = 2131954436;
	public static int stringIdLowersq = 2131954505;
	public static int stringIdLowersr = 2131954568;
	public static int stringIdLowerss = 2131954626;
	public static int stringIdLowerst = 2131954681;
	public static int stringIdLowersu = 2131954743;
	public static int stringIdLowersv = 2131954801;
	public static int stringIdLowersw = 2131954868;
	public static int stringIdLowersx = 2131954935;
	public static int stringIdLowersy = 2131954992;
	public static int stringIdLowersz = 2131955182;
	/**
	 * stringIdLowert is 2131951681. stringIdLowert0 to stringIdLowert9 span 2131951744 to
	 * 2131952420, stringIdLowertA to stringIdLowertL 2131955252 to 2131955926, and stringIdLowerta
	 * to stringIdLowertz 2131952496 to 2131955183.
	 */
	public static int stringIdLowert = 2131951681;
	public static int stringIdLowert0 = 2131951744;
	public static int stringIdLowert1 = 2131951815;
	public static int stringIdLowert2 = 2131951894;
	public static int stringIdLowert3 = 2131951977;
	public static int stringIdLowert4 = 2131952035;
	public static int stringIdLowert5 = 2131952107;
	public static int stringIdLowert6 = 2131952209;
	public static int stringIdLowert7 = 2131952283;
	public static int stringIdLowert8 = 2131952346;
	public static int stringIdLowert9 = 2131952420;
	public static int stringIdLowertA = 2131955252;
	public static int stringIdLowertB = 2131955314;
	public static int stringIdLowertC = 2131955375;
	public static int stringIdLowertD = 2131955430;
	public static int stringIdLowertE = 2131955505;
	public static int stringIdLowertF = 2131955572;
	public static int stringIdLowertG = 2131955628;
	public static int stringIdLowertH = 2131955680;
	public static int stringIdLowertI = 2131955732;
	public static int stringIdLowertJ = 2131955789;
	public static int stringIdLowertK = 2131955861;
	public static int stringIdLowertL = 2131955926;
	public static int stringIdLowerta = 2131952496;
	public static int stringIdLowertb = 2131952701;
	public static int stringIdLowertc = 2131952771;
	public static int stringIdLowertd = 2131952836;
	public static int stringIdLowerte = 2131953063;
	public static int stringIdLowertf = 2131953504;
	public static int stringIdLowertg = 2131953691;
	public static int stringIdLowerth = 2131953807;
	public static int stringIdLowerti = 2131953981;
	public static int stringIdLowertj = 2131954048;
	public static int stringIdLowertk = 2131954111;
	public static int stringIdLowertl = 2131954176;
	public static int stringIdLowertm = 2131954236;
	public static int stringIdLowertn = 2131954295;
	public static int stringIdLowerto = 2131954365;
	public static int stringIdLowertp = 2131954438;
	public static int stringIdLowertq = 2131954506;
	public static int stringIdLowertr = 2131954569;
	public static int stringIdLowerts = 2131954627;
	public static int stringIdLowertt = 2131954683;
	public static int stringIdLowertu = 2131954745;
	public static int stringIdLowertv = 2131954802;
	public static int stringIdLowertw = 2131954869;
	public static int stringIdLowertx = 2131954936;
	public static int stringIdLowerty = 2131954994;
	public static int stringIdLowertz = 2131955183;
	/**
	 * stringIdLoweru is 2131951682. Its digit run spans 2131951745 to 2131952421, its uppercase
	 * run 2131955253 to 2131955927, and its lowercase run 2131952497 to 2131955184.
	 */
	public static int stringIdLoweru = 2131951682;
	public static int stringIdLoweru0 = 2131951745;
	public static int stringIdLoweru1 = 2131951816;
	public static int stringIdLoweru2 = 2131951895;
	public static int stringIdLoweru3 = 2131951978;
	public static int stringIdLoweru4 = 2131952036;
	public static int stringIdLoweru5 = 2131952108;
	public static int stringIdLoweru6 = 2131952212;
	public static int stringIdLoweru7 = 2131952284;
	public static int stringIdLoweru8 = 2131952348;
	public static int stringIdLoweru9 = 2131952421;
	public static int stringIdLoweruA = 2131955253;
	public static int stringIdLoweruB = 2131955315;
	public static int stringIdLoweruC = 2131955376;
	public static int stringIdLoweruD = 2131955431;
	public static int stringIdLoweruE = 2131955506;
	public static int stringIdLoweruF = 2131955573;
	public static int stringIdLoweruG = 2131955629;
	public static int stringIdLoweruH = 2131955681;
	public static int stringIdLoweruI = 2131955733;
	public static int stringIdLoweruJ = 2131955790;
	public static int stringIdLoweruK = 2131955862;
	/**
	 * At 2131955927 this is the largest value in the class, and stringIdLowera at 2131951616 is
	 * the smallest. Every value therefore lies in a span of 4311 and is positive, so 0 or a
	 * negative int never equals any of these fields.
	 */
	public static int stringIdLoweruL = 2131955927;
	public static int stringIdLowerua = 2131952497;
	public static int stringIdLowerub = 2131952702;
	public static int stringIdLoweruc = 2131952772;
	public static int stringIdLowerud = 2131952837;
	public static int stringIdLowerue = 2131953064;
	public static int stringIdLoweruf = 2131953526;
	public static int stringIdLowerug = 2131953692;
	public static int stringIdLoweruh = 2131953808;
	public static int stringIdLowerui = 2131953982;
	public static int stringIdLoweruj = 2131954049;
	public static int stringIdLoweruk = 2131954113;
	public static int stringIdLowerul = 2131954177;
	public static int stringIdLowerum = 2131954237;
	public static int stringIdLowerun = 2131954296;
	public static int stringIdLoweruo = 2131954367;
	public static int stringIdLowerup = 2131954440;
	public static int stringIdLoweruq = 2131954507;
	public static int stringIdLowerur = 2131954570;
	public static int stringIdLowerus = 2131954628;
	public static int stringIdLowerut = 2131954684;
	public static int stringIdLoweruu = 2131954746;
	public static int stringIdLoweruv = 2131954803;
	public static int stringIdLoweruw = 2131954870;
	public static int stringIdLowerux = 2131954937;
	public static int stringIdLoweruy = 2131954995;
	public static int stringIdLoweruz = 2131955184;
	/**
	 * stringIdLowerv is 2131951684. stringIdLowerv0 to stringIdLowerv9 span 2131951746 to
	 * 2131952425, stringIdLowervA to stringIdLowervK 2131955254 to 2131955863, and stringIdLowerva
	 * to stringIdLowervz 2131952498 to 2131955188.
	 */
	public static int stringIdLowerv = 2131951684;
	public static int stringIdLowerv0 = 2131951746;
	public static int stringIdLowerv1 = 2131951817;
	public static int stringIdLowerv2 = 2131951896;
	public static int stringIdLowerv3 = 2131951979;
	public static int stringIdLowerv4 = 2131952038;
	public static int stringIdLowerv5 = 2131952109;
	public static int stringIdLowerv6 = 2131952213;
	public static int stringIdLowerv7 = 2131952285;
	public static int stringIdLowerv8 = 2131952349;
	public static int stringIdLowerv9 = 2131952425;
	public static int stringIdLowervA = 2131955254;
	public static int stringIdLowervB = 2131955316;
	public static int stringIdLowervC = 2131955377;
	public static int stringIdLowervD = 2131955433;
	public static int stringIdLowervE = 2131955508;
	public static int stringIdLowervF = 2131955574;
	public static int stringIdLowervG = 2131955630;
	public static int stringIdLowervH = 2131955682;
	public static int stringIdLowervI = 2131955734;
	public static int stringIdLowervJ = 2131955791;
	/**
	 * This family's uppercase run stops at K with 2131955863. Families a through u continue to an
	 * L suffix; v through z do not.
	 */
	public static int stringIdLowervK = 2131955863;
	public static int stringIdLowerva = 2131952498;
	public static int stringIdLowervb = 2131952703;
	public static int stringIdLowervc = 2131952773;
	public static int stringIdLowervd = 2131952838;
	public static int stringIdLowerve = 2131953065;
	public static int stringIdLowervf = 2131953527;
	public static int stringIdLowervg = 2131953694;
	public static int stringIdLowervh = 2131953809;
	public static int stringIdLowervi = 2131953983;
	public static int stringIdLowervj = 2131954050;
	public static int stringIdLowervk = 2131954114;
	public static int stringIdLowervl = 2131954178;
	public static int stringIdLowervm = 2131954239;
	public static int stringIdLowervn = 2131954297;
	public static int stringIdLowervo = 2131954368;
	public static int stringIdLowervp = 2131954441;
	public static int stringIdLowervq = 2131954508;
	public static int stringIdLowervr = 2131954572;
	public static int stringIdLowervs = 2131954630;
	public static int stringIdLowervt = 2131954685;
	public static int stringIdLowervu = 2131954747;
	public static int stringIdLowervv = 2131954804;
	public static int stringIdLowervw = 2131954871;
	public static int stringIdLowervx = 2131954938;
	public static int stringIdLowervy = 2131954996;
	public static int stringIdLowervz = 2131955188;
	/**
	 * stringIdLowerw is 2131951685. Its digits span 2131951747 to 2131952426, its A to K suffixes
	 * 2131955255 to 2131955864, and its a to z suffixes 2131952626 to 2131955189.
	 */
	public static int stringIdLowerw = 2131951685;
	public static int stringIdLowerw0 = 2131951747;
	public static int stringIdLowerw1 = 2131951818;
	public static int stringIdLowerw2 = 2131951897;
	public static int stringIdLowerw3 = 2131951980;
	public static int stringIdLowerw4 = 2131952039;
	public static int stringIdLowerw5 = 2131952110;
	public static int stringIdLowerw6 = 2131952215;
	public static int stringIdLowerw7 = 2131952286;
	public static int stringIdLowerw8 = 2131952351;
	public static int stringIdLowerw9 = 2131952426;
	public static int stringIdLowerwA = 2131955255;
	public static int stringIdLowerwB = 2131955317;
	public static int stringIdLowerwC = 2131955378;
	public static int stringIdLowerwD = 2131955434;
	public static int stringIdLowerwE = 2131955510;
	public static int stringIdLowerwF = 2131955575;
	public static int stringIdLowerwG = 2131955631;
	public static int stringIdLowerwH = 2131955683;
	public static int stringIdLowerwI = 2131955735;
	public static int stringIdLowerwJ = 2131955792;
	public static int stringIdLowerwK = 2131955864;
	/**
	 * At 2131952626, stringIdLowerwa is 128 above stringIdLowerva's 2131952498. That is the widest
	 * step between neighbouring families among the a-suffix values.
	 */
	public static int stringIdLowerwa = 2131952626;
	public static int stringIdLowerwb = 2131952704;
	public static int stringIdLowerwc = 2131952774;
	public static int stringIdLowerwd = 2131952839;
	public static int stringIdLowerwe = 2131953095;
	public static int stringIdLowerwf = 2131953528;
	public static int stringIdLowerwg = 2131953695;
	public static int stringIdLowerwh = 2131953810;
	public static int stringIdLowerwi = 2131953984;
	public static int stringIdLowerwj = 2131954051;
	public static int stringIdLowerwk = 2131954115;
	public static int stringIdLowerwl = 2131954179;
	public static int stringIdLowerwm = 2131954240;
	public static int stringIdLowerwn = 2131954298;
	public static int stringIdLowerwo = 2131954369;
	public static int stringIdLowerwp = 2131954445;
	public static int stringIdLowerwq = 2131954509;
	public static int stringIdLowerwr = 2131954573;
	public static int stringIdLowerws = 2131954631;
	public static int stringIdLowerwt = 2131954686;
	public static int stringIdLowerwu = 2131954748;
	public static int stringIdLowerwv = 2131954805;
	public static int stringIdLowerww = 2131954872;
	public static int stringIdLowerwx = 2131954939;
	public static int stringIdLowerwy = 2131954997;
	public static int stringIdLowerwz = 2131955189;
	/**
	 * stringIdLowerx is 2131951687. stringIdLowerx0 to stringIdLowerx9 span 2131951748 to
	 * 2131952428, stringIdLowerxA to stringIdLowerxK 2131955256 to 2131955865, and stringIdLowerxa
	 * to stringIdLowerxz 2131952627 to 2131955190.
	 */
	public static int stringIdLowerx = 2131951687;
	public static int stringIdLowerx0 = 2131951748;
	public static int stringIdLowerx1 = 2131951819;
	public static int stringIdLowerx2 = 2131951898;
	public static int stringIdLowerx3 = 2131951981;
	public static int stringIdLowerx4 = 2131952040;
	public static int stringIdLowerx5 = 2131952111;
	public static int stringIdLowerx6 = 2131952217;
	public static int stringIdLowerx7 = 2131952287;
	public static int stringIdLowerx8 = 2131952352;
	public static int stringIdLowerx9 = 2131952428;
	public static int stringIdLowerxA = 2131955256;
	public static int stringIdLowerxB = 2131955318;
	public static int stringIdLowerxC = 2131955379;
	public static int stringIdLowerxD = 2131955435;
	public static int stringIdLowerxE = 2131955511;
	public static int stringIdLowerxF = 2131955576;
	public static int stringIdLowerxG = 2131955632;
	public static int stringIdLowerxH = 2131955684;
	public static int stringIdLowerxI = 2131955736;
	public static int stringIdLowerxJ = 2131955793;
	public static int stringIdLowerxK = 2131955865;
	public static int stringIdLowerxa = 2131952627;
	public static int stringIdLowerxb = 2131952706;
	public static int stringIdLowerxc = 2131952775;
	public static int stringIdLowerxd = 2131952840;
	public static int stringIdLowerxe = 2131953106;
	public static int stringIdLowerxf = 2131953529;
	public static int stringIdLowerxg = 2131953701;
	public static int stringIdLowerxh = 2131953849;
	public static int stringIdLowerxi = 2131953986;
	public static int stringIdLowerxj = 2131954052;
	public static int stringIdLowerxk = 2131954116;
	public static int stringIdLowerxl = 2131954180;
	public static int stringIdLowerxm = 2131954241;
	public static int stringIdLowerxn = 2131954299;
	public static int stringIdLowerxo = 2131954374;
	public static int stringIdLowerxp = 2131954446;
	public static int stringIdLowerxq = 2131954510;
	public static int stringIdLowerxr = 2131954574;
	public static int stringIdLowerxs = 2131954632;
	public static int stringIdLowerxt = 2131954687;
	public static int stringIdLowerxu = 2131954749;
	public static int stringIdLowerxv = 2131954806;
	public static int stringIdLowerxw = 2131954873;
	public static int stringIdLowerxx = 2131954940;
	public static int stringIdLowerxy = 2131954998;
	public static int stringIdLowerxz = 2131955190;
	/**
	 * stringIdLowery is 2131951688. Its digit run spans 2131951749 to 2131952430, its uppercase
	 * run 2131955257 to 2131955866, and its lowercase run 2131952629 to 2131955191.
	 */
	public static int stringIdLowery = 2131951688;
	public static int stringIdLowery0 = 2131951749;
	public static int stringIdLowery1 = 2131951820;
	public static int stringIdLowery2 = 2131951900;
	public static int stringIdLowery3 = 2131951982;
	public static int stringIdLowery4 = 2131952041;
	public static int stringIdLowery5 = 2131952112;
	public static int stringIdLowery6 = 2131952218;
	public static int stringIdLowery7 = 2131952288;
	public static int stringIdLowery8 = 2131952353;
	public static int stringIdLowery9 = 2131952430;
	public static int stringIdLoweryA = 2131955257;
	public static int stringIdLoweryB = 2131955320;
	public static int stringIdLoweryC = 2131955380;
	public static int stringIdLoweryD = 2131955436;
	public static int stringIdLoweryE = 2131955512;
	public static int stringIdLoweryF = 2131955577;
	public static int stringIdLoweryG = 2131955633;
	public static int stringIdLoweryH = 2131955685;
	public static int stringIdLoweryI = 2131955737;
	public static int stringIdLoweryJ = 2131955794;
	public static int stringIdLoweryK = 2131955866;
	public static int stringIdLowerya = 2131952629;
	public static int stringIdLoweryb = 2131952707;
	public static int stringIdLoweryc = 2131952776;
	public static int stringIdLoweryd = 2131952841;
	public static int stringIdLowerye = 2131953107;
	public static int stringIdLoweryf = 2131953530;
	public static int stringIdLoweryg = 2131953702;
	public static int stringIdLoweryh = 2131953850;
	public static int stringIdLoweryi = 2131953987;
	public static int stringIdLoweryj = 2131954053;
	public static int stringIdLoweryk = 2131954119;
	public static int stringIdLoweryl = 2131954181;
	public static int stringIdLowerym = 2131954242;
	public static int stringIdLoweryn = 2131954300;
	public static int stringIdLoweryo = 2131954376;
	public static int stringIdLoweryp = 2131954447;
	public static int stringIdLoweryq = 2131954511;
	public static int stringIdLoweryr = 2131954575;
	public static int stringIdLowerys = 2131954633;
	public static int stringIdLoweryt = 2131954688;
	public static int stringIdLoweryu = 2131954750;
	public static int stringIdLoweryv = 2131954810;
	public static int stringIdLoweryw = 2131954874;
	public static int stringIdLoweryx = 2131954941;
	public static int stringIdLoweryy = 2131955000;
	public static int stringIdLoweryz = 2131955191;
	/**
	 * stringIdLowerz is 2131951689, the largest bare value among the Lower families.
	 * stringIdLowerz0 to stringIdLowerz9 span 2131951750 to 2131952431, stringIdLowerzA to
	 * stringIdLowerzK 2131955258 to 2131955867, and stringIdLowerza to stringIdLowerzz 2131952630
	 * to 2131955197.
	 */
	public static int stringIdLowerz = 2131951689;
	public static int stringIdLowerz0 = 2131951750;
	public static int stringIdLowerz1 = 2131951821;
	public static int stringIdLowerz2 = 2131951901;
	public static int stringIdLowerz3 = 2131951983;
	public static int stringIdLowerz4 = 2131952042;
	public static int stringIdLowerz5 = 2131952113;
	public static int stringIdLowerz6 = 2131952219;
	public static int stringIdLowerz7 = 2131952290;
	public static int stringIdLowerz8 = 2131952354;
	public static int stringIdLowerz9 = 2131952431;
	public static int stringIdLowerzA = 2131955258;
	public static int stringIdLowerzB = 2131955321;
	public static int stringIdLowerzC = 2131955381;
	public static int stringIdLowerzD = 2131955437;
	public static int stringIdLowerzE = 2131955517;
	public static int stringIdLowerzF = 2131955578;
	public static int stringIdLowerzG = 2131955634;
	public static int stringIdLowerzH = 2131955686;
	public static int stringIdLowerzI = 2131955738;
	public static int stringIdLowerzJ = 2131955795;
	public static int stringIdLowerzK = 2131955867;
	public static int stringIdLowerza = 2131952630;
	public static int stringIdLowerzb = 2131952708;
	public static int stringIdLowerzc = 2131952777;
	public static int stringIdLowerzd = 2131952970;
	public static int stringIdLowerze = 2131953108;
	public static int stringIdLowerzf = 2131953531;
	public static int stringIdLowerzg = 2131953703;
	public static int stringIdLowerzh = 2131953851;
	public static int stringIdLowerzi = 2131953988;
	public static int stringIdLowerzj = 2131954054;
	public static int stringIdLowerzk = 2131954120;
	public static int stringIdLowerzl = 2131954182;
	public static int stringIdLowerzm = 2131954243;
	public static int stringIdLowerzn = 2131954302;
	public static int stringIdLowerzo = 2131954379;
	public static int stringIdLowerzp = 2131954451;
	public static int stringIdLowerzq = 2131954512;
	public static int stringIdLowerzr = 2131954576;
	public static int stringIdLowerzs = 2131954634;
	public static int stringIdLowerzt = 2131954690;
	public static int stringIdLowerzu = 2131954751;
	public static int stringIdLowerzv = 2131954812;
	public static int stringIdLowerzw = 2131954876;
	public static int stringIdLowerzx = 2131954942;
	public static int stringIdLowerzy = 2131955001;
	public static int stringIdLowerzz = 2131955197;
}
