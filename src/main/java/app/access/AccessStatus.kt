/*
 * Holds a fixed table that maps numeric status codes to an optional resource id and, for some
 * codes, a structured reason, and it shares each entry as a single instance. The private fields
 * first copy ids out of ResourceIdsQ, then build the DenyReason values, then build one StatusCode
 * per code from those. The public getters at the top only forward to these private instances, so
 * every caller gets the same object for a given entry. A StatusCode carries its code, a nullable
 * resource id and an optional StatusReason, which is either a ScopedReason that wraps a DenyReason
 * or a VersionReason that holds a number. The private fields are set in declaration order when the
 * object is first used, so each field must come after every field it reads.
 */
package app.access

import app.core2.ResourceIdsQ

object AccessStatus {
  /**
   * This getter has no backing field, so each read returns the private statusOk instance, code 0
   * with resLowerN. Getters like this run at call time, not while the object is set up, so they
   * can sit above the private fields they name. Moving one of them is harmless, but turning it
   * into a plain initializer would make it depend on declaration order.
   */
  val statusOkDefault: AccessStatus.StatusCode get() = statusOk

  /**
   * This returns code 1 with resLowerM. That is the same resource id the ScopedReason codes use,
   * but this entry has no reason attached. Its reason property is therefore null, and a caller
   * that shows a reason has nothing to show for it.
   */
  val statusOkAltAccessor: AccessStatus.StatusCode get() = statusOkAlt

  /**
   * Codes 80 and 81 repeat the pairing of 0 and 1. Code 80 uses resLowerN like code 0, and code 81
   * uses resLowerM like code 1, with no reason on either.
   */
  val statusOk80Accessor: AccessStatus.StatusCode get() = statusOk80

  val statusOk81Accessor: AccessStatus.StatusCode get() = statusOk81

  /**
   * The accessors from 257 to 263 all return entries that share resLowerF0 and carry no reason. A
   * caller that keys display text on reasonValue alone cannot tell these codes apart and has to
   * read code for that.
   */
  val statusOk257Accessor: AccessStatus.StatusCode get() = statusOk257

  val statusOk258Accessor: AccessStatus.StatusCode get() = statusOk258

  val statusOk259Accessor: AccessStatus.StatusCode get() = statusOk259

  val statusOk260Accessor: AccessStatus.StatusCode get() = statusOk260

  val statusOk261Accessor: AccessStatus.StatusCode get() = statusOk261

  val statusOk262Accessor: AccessStatus.StatusCode get() = statusOk262

  val statusOk263Accessor: AccessStatus.StatusCode get() = statusOk263

  /**
   * The accessors from 272 up to 280 return entries whose reason is a ScopedReason. To reach the
   * DenyReason, a caller must test the reason with is ScopedReason and then read its reason
   * property.
   */
  val statusOk272Accessor: AccessStatus.StatusCode get() = statusOk272

  val statusOk273Accessor: AccessStatus.StatusCode get() = statusOk273

  val statusOk274Accessor: AccessStatus.StatusCode get() = statusOk274

  val statusOk275Accessor: AccessStatus.StatusCode get() = statusOk275

  val statusOk276Accessor: AccessStatus.StatusCode get() = statusOk276

  val statusOk277Accessor: AccessStatus.StatusCode get() = statusOk277

  val statusOk278Accessor: AccessStatus.StatusCode get() = statusOk278

  val statusOk279Accessor: AccessStatus.StatusCode get() = statusOk279

  val statusOk280Accessor: AccessStatus.StatusCode get() = statusOk280

  val statusOk288Accessor: AccessStatus.StatusCode get() = statusOk288

  val statusOk289Accessor: AccessStatus.StatusCode get() = statusOk289

  val statusOk290Accessor: AccessStatus.StatusCode get() = statusOk290

  /**
   * The accessors from 291 to 294 return entries whose reasonValue is null. Any code that turns
   * reasonValue into text has to handle null for these entries rather than force-unwrap it.
   */
  val statusOk291Accessor: AccessStatus.StatusCode get() = statusOk291

  val statusOk292Accessor: AccessStatus.StatusCode get() = statusOk292

  val statusOk293Accessor: AccessStatus.StatusCode get() = statusOk293

  val statusOk294Accessor: AccessStatus.StatusCode get() = statusOk294

  /**
   * The entries behind 304 to 310 mix several kinds. Codes 304 and 308 reuse resLowerF0. Codes 305
   * and 309 carry batteryCritical in a ScopedReason. Codes 306, 307 and 310 each have an id of
   * their own.
   */
  val statusOk304Accessor: AccessStatus.StatusCode get() = statusOk304

  val statusOk305Accessor: AccessStatus.StatusCode get() = statusOk305

  val statusOk306Accessor: AccessStatus.StatusCode get() = statusOk306

  val statusOk307Accessor: AccessStatus.StatusCode get() = statusOk307

  val statusOk308Accessor: AccessStatus.StatusCode get() = statusOk308

  val statusOk309Accessor: AccessStatus.StatusCode get() = statusOk309

  val statusOk310Accessor: AccessStatus.StatusCode get() = statusOk310

  /**
   * The accessors for the long run that starts at 320 all return entries with resLowerE0 and no
   * reason. That id is shared by more codes in this table than any other.
   */
  val statusOk320Accessor: AccessStatus.StatusCode get() = statusOk320

  val statusOk321Accessor: AccessStatus.StatusCode get() = statusOk321

  val statusOk322Accessor: AccessStatus.StatusCode get() = statusOk322

  val statusOk323Accessor: AccessStatus.StatusCode get() = statusOk323

  val statusOk324Accessor: AccessStatus.StatusCode get() = statusOk324

  val statusOk325Accessor: AccessStatus.StatusCode get() = statusOk325

  val statusOk326Accessor: AccessStatus.StatusCode get() = statusOk326

  val statusOk327Accessor: AccessStatus.StatusCode get() = statusOk327

  val statusOk328Accessor: AccessStatus.StatusCode get() = statusOk328

  val statusOk329Accessor: AccessStatus.StatusCode get() = statusOk329

  val statusOk330Accessor: AccessStatus.StatusCode get() = statusOk330

  val statusOk331Accessor: AccessStatus.StatusCode get() = statusOk331

  val statusOk332Accessor: AccessStatus.StatusCode get() = statusOk332

  val statusOk333Accessor: AccessStatus.StatusCode get() = statusOk333

  val statusOk334Accessor: AccessStatus.StatusCode get() = statusOk334

  val statusOk335Accessor: AccessStatus.StatusCode get() = statusOk335

  val statusOk336Accessor: AccessStatus.StatusCode get() = statusOk336

  val statusOk337Accessor: AccessStatus.StatusCode get() = statusOk337

  val statusOk338Accessor: AccessStatus.StatusCode get() = statusOk338

  val statusOk339Accessor: AccessStatus.StatusCode get() = statusOk339

  val statusOk340Accessor: AccessStatus.StatusCode get() = statusOk340

  val statusOk341Accessor: AccessStatus.StatusCode get() = statusOk341

  val statusOk342Accessor: AccessStatus.StatusCode get() = statusOk342

  val statusOk343Accessor: AccessStatus.StatusCode get() = statusOk343

  val statusOk344Accessor: AccessStatus.StatusCode get() = statusOk344

  val statusOk345Accessor: AccessStatus.StatusCode get() = statusOk345

  val statusOk346Accessor: AccessStatus.StatusCode get() = statusOk346

  val statusOk347Accessor: AccessStatus.StatusCode get() = statusOk347

  val statusOk348Accessor: AccessStatus.StatusCode get() = statusOk348

  val statusOk349Accessor: AccessStatus.StatusCode get() = statusOk349

  val statusOk350Accessor: AccessStatus.StatusCode get() = statusOk350

  val statusOk351Accessor: AccessStatus.StatusCode get() = statusOk351

  val statusOk352Accessor: AccessStatus.StatusCode get() = statusOk352

  val statusOk353Accessor: AccessStatus.StatusCode get() = statusOk353

  val statusOk354Accessor: AccessStatus.StatusCode get() = statusOk354

  val statusOk355Accessor: AccessStatus.StatusCode get() = statusOk355

  val statusOk356Accessor: AccessStatus.StatusCode get() = statusOk356

  val statusOk357Accessor: AccessStatus.StatusCode get() = statusOk357

  val statusOk358Accessor: AccessStatus.StatusCode get() = statusOk358

  val statusOk359Accessor: AccessStatus.StatusCode get() = statusOk359

  val statusOk360Accessor: AccessStatus.StatusCode get() = statusOk360

  val statusOk361Accessor: AccessStatus.StatusCode get() = statusOk361

  val statusOk362Accessor: AccessStatus.StatusCode get() = statusOk362

  val statusOk363Accessor: AccessStatus.StatusCode get() = statusOk363

  val statusOk364Accessor: AccessStatus.StatusCode get() = statusOk364

  val statusOk368Accessor: AccessStatus.StatusCode get() = statusOk368

  val statusOk369Accessor: AccessStatus.StatusCode get() = statusOk369

  /**
   * From 384 to 403 the entries are spread over the single-letter ids resB, resC, resD, resE,
   * resF, resG, resH and resI. Several codes share each id; for example, 390 to 394 all use resD.
   */
  val statusOk384Accessor: AccessStatus.StatusCode get() = statusOk384

  val statusOk385Accessor: AccessStatus.StatusCode get() = statusOk385

  val statusOk386Accessor: AccessStatus.StatusCode get() = statusOk386

  val statusOk387Accessor: AccessStatus.StatusCode get() = statusOk387

  val statusOk388Accessor: AccessStatus.StatusCode get() = statusOk388

  val statusOk389Accessor: AccessStatus.StatusCode get() = statusOk389

  val statusOk390Accessor: AccessStatus.StatusCode get() = statusOk390

  val statusOk391Accessor: AccessStatus.StatusCode get() = statusOk391

  val statusOk392Accessor: AccessStatus.StatusCode get() = statusOk392

  val statusOk393Accessor: AccessStatus.StatusCode get() = statusOk393

  val statusOk394Accessor: AccessStatus.StatusCode get() = statusOk394

  val statusOk395Accessor: AccessStatus.StatusCode get() = statusOk395

  val statusOk396Accessor: AccessStatus.StatusCode get() = statusOk396

  val statusOk397Accessor: AccessStatus.StatusCode get() = statusOk397

  val statusOk398Accessor: AccessStatus.StatusCode get() = statusOk398

  val statusOk399Accessor: AccessStatus.StatusCode get() = statusOk399

  val statusOk400Accessor: AccessStatus.StatusCode get() = statusOk400

  val statusOk401Accessor: AccessStatus.StatusCode get() = statusOk401

  val statusOk402Accessor: AccessStatus.StatusCode get() = statusOk402

  val statusOk403Accessor: AccessStatus.StatusCode get() = statusOk403

  val statusOk416Accessor: AccessStatus.StatusCode get() = statusOk416

  val statusOk432Accessor: AccessStatus.StatusCode get() = statusOk432

  val statusOk433Accessor: AccessStatus.StatusCode get() = statusOk433

  val statusOk434Accessor: AccessStatus.StatusCode get() = statusOk434

  val statusOk435Accessor: AccessStatus.StatusCode get() = statusOk435

  val statusOk436Accessor: AccessStatus.StatusCode get() = statusOk436

  val statusOk437Accessor: AccessStatus.StatusCode get() = statusOk437

  val statusOk438Accessor: AccessStatus.StatusCode get() = statusOk438

  val statusOk439Accessor: AccessStatus.StatusCode get() = statusOk439

  val statusOk440Accessor: AccessStatus.StatusCode get() = statusOk440

  val statusOk441Accessor: AccessStatus.StatusCode get() = statusOk441

  val statusOk448Accessor: AccessStatus.StatusCode get() = statusOk448

  val statusOk449Accessor: AccessStatus.StatusCode get() = statusOk449

  val statusOk450Accessor: AccessStatus.StatusCode get() = statusOk450

  val statusOk451Accessor: AccessStatus.StatusCode get() = statusOk451

  val statusOk452Accessor: AccessStatus.StatusCode get() = statusOk452

  val statusOk453Accessor: AccessStatus.StatusCode get() = statusOk453

  val statusOk454Accessor: AccessStatus.StatusCode get() = statusOk454

  val statusOk455Accessor: AccessStatus.StatusCode get() = statusOk455

  val statusOk456Accessor: AccessStatus.StatusCode get() = statusOk456

  val statusOk457Accessor: AccessStatus.StatusCode get() = statusOk457

  val statusOk464Accessor: AccessStatus.StatusCode get() = statusOk464

  val statusOk465Accessor: AccessStatus.StatusCode get() = statusOk465

  /**
   * Code 480 uses resLowerM with no reason attached, and code 481 uses resLowerD0.
   */
  val statusOk480Accessor: AccessStatus.StatusCode get() = statusOk480

  val statusOk481Accessor: AccessStatus.StatusCode get() = statusOk481

  /**
   * These accessors return entries with ScopedReason values: 496 carries cancelled and 497 carries
   * userGroupBlocked. The codes from 498 on fall back to resLowerE0.
   */
  val statusOk496Accessor: AccessStatus.StatusCode get() = statusOk496

  val statusOk497Accessor: AccessStatus.StatusCode get() = statusOk497

  val statusOk498Accessor: AccessStatus.StatusCode get() = statusOk498

  val statusOk499Accessor: AccessStatus.StatusCode get() = statusOk499

  val statusOk500Accessor: AccessStatus.StatusCode get() = statusOk500

  val statusOk501Accessor: AccessStatus.StatusCode get() = statusOk501

  val statusOk502Accessor: AccessStatus.StatusCode get() = statusOk502

  val statusOk503Accessor: AccessStatus.StatusCode get() = statusOk503

  val statusOk512Accessor: AccessStatus.StatusCode get() = statusOk512

  val statusOk513Accessor: AccessStatus.StatusCode get() = statusOk513

  val statusOk514Accessor: AccessStatus.StatusCode get() = statusOk514

  val statusOk528Accessor: AccessStatus.StatusCode get() = statusOk528

  val statusOk529Accessor: AccessStatus.StatusCode get() = statusOk529

  val statusOk530Accessor: AccessStatus.StatusCode get() = statusOk530

  val statusOk531Accessor: AccessStatus.StatusCode get() = statusOk531

  val statusOk532Accessor: AccessStatus.StatusCode get() = statusOk532

  val statusOk533Accessor: AccessStatus.StatusCode get() = statusOk533

  val statusOk544Accessor: AccessStatus.StatusCode get() = statusOk544

  val statusOk545Accessor: AccessStatus.StatusCode get() = statusOk545

  val statusOk546Accessor: AccessStatus.StatusCode get() = statusOk546

  val statusOk547Accessor: AccessStatus.StatusCode get() = statusOk547

  val statusOk548Accessor: AccessStatus.StatusCode get() = statusOk548

  val statusOk550Accessor: AccessStatus.StatusCode get() = statusOk550

  val statusOk551Accessor: AccessStatus.StatusCode get() = statusOk551

  val statusOk552Accessor: AccessStatus.StatusCode get() = statusOk552

  val statusOk553Accessor: AccessStatus.StatusCode get() = statusOk553

  val statusOk554Accessor: AccessStatus.StatusCode get() = statusOk554

  val statusOk560Accessor: AccessStatus.StatusCode get() = statusOk560

  val statusOk561Accessor: AccessStatus.StatusCode get() = statusOk561

  val statusOk562Accessor: AccessStatus.StatusCode get() = statusOk562

  val statusOk563Accessor: AccessStatus.StatusCode get() = statusOk563

  val statusOk592Accessor: AccessStatus.StatusCode get() = statusOk592

  val statusOk593Accessor: AccessStatus.StatusCode get() = statusOk593

  val statusOk594Accessor: AccessStatus.StatusCode get() = statusOk594

  val statusOk595Accessor: AccessStatus.StatusCode get() = statusOk595

  val statusOk608Accessor: AccessStatus.StatusCode get() = statusOk608

  val statusOk609Accessor: AccessStatus.StatusCode get() = statusOk609

  val statusOk610Accessor: AccessStatus.StatusCode get() = statusOk610

  val statusOk624Accessor: AccessStatus.StatusCode get() = statusOk624

  val statusOk625Accessor: AccessStatus.StatusCode get() = statusOk625

  val statusOk640Accessor: AccessStatus.StatusCode get() = statusOk640

  val statusOk641Accessor: AccessStatus.StatusCode get() = statusOk641

  val statusOk642Accessor: AccessStatus.StatusCode get() = statusOk642

  val statusOk643Accessor: AccessStatus.StatusCode get() = statusOk643

  val statusOk644Accessor: AccessStatus.StatusCode get() = statusOk644

  val statusOk645Accessor: AccessStatus.StatusCode get() = statusOk645

  val statusOk646Accessor: AccessStatus.StatusCode get() = statusOk646

  val statusOk656Accessor: AccessStatus.StatusCode get() = statusOk656

  val statusOk657Accessor: AccessStatus.StatusCode get() = statusOk657

  val statusOk658Accessor: AccessStatus.StatusCode get() = statusOk658

  val statusOk672Accessor: AccessStatus.StatusCode get() = statusOk672

  val statusOk673Accessor: AccessStatus.StatusCode get() = statusOk673

  val statusOk688Accessor: AccessStatus.StatusCode get() = statusOk688

  val statusOk689Accessor: AccessStatus.StatusCode get() = statusOk689

  val statusOk690Accessor: AccessStatus.StatusCode get() = statusOk690

  val statusOk691Accessor: AccessStatus.StatusCode get() = statusOk691

  val statusOk692Accessor: AccessStatus.StatusCode get() = statusOk692

  val statusOk693Accessor: AccessStatus.StatusCode get() = statusOk693

  val statusOk694Accessor: AccessStatus.StatusCode get() = statusOk694

  val statusOk704Accessor: AccessStatus.StatusCode get() = statusOk704

  val statusOk720Accessor: AccessStatus.StatusCode get() = statusOk720

  val statusOk721Accessor: AccessStatus.StatusCode get() = statusOk721

  /**
   * The accessors from 736 to 741 return entries with a null reasonValue. They are the largest
   * block of consecutive null entries in the table.
   */
  val statusOk736Accessor: AccessStatus.StatusCode get() = statusOk736

  val statusOk737Accessor: AccessStatus.StatusCode get() = statusOk737

  val statusOk738Accessor: AccessStatus.StatusCode get() = statusOk738

  val statusOk739Accessor: AccessStatus.StatusCode get() = statusOk739

  val statusOk740Accessor: AccessStatus.StatusCode get() = statusOk740

  val statusOk741Accessor: AccessStatus.StatusCode get() = statusOk741

  /**
   * The accessors from 752 to 777 return entries whose reason is a VersionReason. To read the
   * number, a caller must test for that type and then read version.
   */
  val statusOk752Accessor: AccessStatus.StatusCode get() = statusOk752

  val statusOk753Accessor: AccessStatus.StatusCode get() = statusOk753

  val statusOk754Accessor: AccessStatus.StatusCode get() = statusOk754

  val statusOk755Accessor: AccessStatus.StatusCode get() = statusOk755

  val statusOk756Accessor: AccessStatus.StatusCode get() = statusOk756

  val statusOk757Accessor: AccessStatus.StatusCode get() = statusOk757

  val statusOk758Accessor: AccessStatus.StatusCode get() = statusOk758

  val statusOk759Accessor: AccessStatus.StatusCode get() = statusOk759

  val statusOk760Accessor: AccessStatus.StatusCode get() = statusOk760

  val statusOk761Accessor: AccessStatus.StatusCode get() = statusOk761

  val statusOk762Accessor: AccessStatus.StatusCode get() = statusOk762

  val statusOk763Accessor: AccessStatus.StatusCode get() = statusOk763

  val statusOk764Accessor: AccessStatus.StatusCode get() = statusOk764

  val statusOk765Accessor: AccessStatus.StatusCode get() = statusOk765

  val statusOk766Accessor: AccessStatus.StatusCode get() = statusOk766

  val statusOk767Accessor: AccessStatus.StatusCode get() = statusOk767

  val statusOk768Accessor: AccessStatus.StatusCode get() = statusOk768

  val statusOk769Accessor: AccessStatus.StatusCode get() = statusOk769

  val statusOk770Accessor: AccessStatus.StatusCode get() = statusOk770

  val statusOk771Accessor: AccessStatus.StatusCode get() = statusOk771

  val statusOk772Accessor: AccessStatus.StatusCode get() = statusOk772

  val statusOk773Accessor: AccessStatus.StatusCode get() = statusOk773

  val statusOk774Accessor: AccessStatus.StatusCode get() = statusOk774

  val statusOk775Accessor: AccessStatus.StatusCode get() = statusOk775

  val statusOk776Accessor: AccessStatus.StatusCode get() = statusOk776

  val statusOk777Accessor: AccessStatus.StatusCode get() = statusOk777

  val statusOk778Accessor: AccessStatus.StatusCode get() = statusOk778

  val statusOk784Accessor: AccessStatus.StatusCode get() = statusOk784

  val statusOk785Accessor: AccessStatus.StatusCode get() = statusOk785

  val statusOk786Accessor: AccessStatus.StatusCode get() = statusOk786

  /**
   * From 800 through 934 nearly every entry shares resP. The only exceptions in that range are 816
   * and 817, so a change to resP affects dozens of codes at once.
   */
  val statusOk800Accessor: AccessStatus.StatusCode get() = statusOk800

  val statusOk816Accessor: AccessStatus.StatusCode get() = statusOk816

  val statusOk817Accessor: AccessStatus.StatusCode get() = statusOk817

  val statusOk832Accessor: AccessStatus.StatusCode get() = statusOk832

  val statusOk848Accessor: AccessStatus.StatusCode get() = statusOk848

  val statusOk849Accessor: AccessStatus.StatusCode get() = statusOk849

  val statusOk850Accessor: AccessStatus.StatusCode get() = statusOk850

  val statusOk851Accessor: AccessStatus.StatusCode get() = statusOk851

  val statusOk864Accessor: AccessStatus.StatusCode get() = statusOk864

  val statusOk865Accessor: AccessStatus.StatusCode get() = statusOk865

  val statusOk866Accessor: AccessStatus.StatusCode get() = statusOk866

  val statusOk867Accessor: AccessStatus.StatusCode get() = statusOk867

  val statusOk868Accessor: AccessStatus.StatusCode get() = statusOk868

  val statusOk869Accessor: AccessStatus.StatusCode get() = statusOk869

  val statusOk880Accessor: AccessStatus.StatusCode get() = statusOk880

  val statusOk881Accessor: AccessStatus.StatusCode get() = statusOk881

  val statusOk882Accessor: AccessStatus.StatusCode get() = statusOk882

  val statusOk883Accessor: AccessStatus.StatusCode get() = statusOk883

  val statusOk884Accessor: AccessStatus.StatusCode get() = statusOk884

  val statusOk885Accessor: AccessStatus.StatusCode get() = statusOk885

  val statusOk886Accessor: AccessStatus.StatusCode get() = statusOk886

  val statusOk896Accessor: AccessStatus.StatusCode get() = statusOk896

  val statusOk897Accessor: AccessStatus.StatusCode get() = statusOk897

  val statusOk898Accessor: AccessStatus.StatusCode get() = statusOk898

  val statusOk899Accessor: AccessStatus.StatusCode get() = statusOk899

  val statusOk900Accessor: AccessStatus.StatusCode get() = statusOk900

  val statusOk901Accessor: AccessStatus.StatusCode get() = statusOk901

  val statusOk902Accessor: AccessStatus.StatusCode get() = statusOk902

  val statusOk903Accessor: AccessStatus.StatusCode get() = statusOk903

  val statusOk912Accessor: AccessStatus.StatusCode get() = statusOk912

  val statusOk913Accessor: AccessStatus.StatusCode get() = statusOk913

  val statusOk914Accessor: AccessStatus.StatusCode get() = statusOk914

  val statusOk915Accessor: AccessStatus.StatusCode get() = statusOk915

  val statusOk916Accessor: AccessStatus.StatusCode get() = statusOk916

  val statusOk917Accessor: AccessStatus.StatusCode get() = statusOk917

  val statusOk929Accessor: AccessStatus.StatusCode get() = statusOk929

  val statusOk930Accessor: AccessStatus.StatusCode get() = statusOk930

  val statusOk931Accessor: AccessStatus.StatusCode get() = statusOk931

  val statusOk932Accessor: AccessStatus.StatusCode get() = statusOk932

  val statusOk933Accessor: AccessStatus.StatusCode get() = statusOk933

  val statusOk934Accessor: AccessStatus.StatusCode get() = statusOk934

  val statusOk945Accessor: AccessStatus.StatusCode get() = statusOk945

  val statusOk946Accessor: AccessStatus.StatusCode get() = statusOk946

  val statusOk947Accessor: AccessStatus.StatusCode get() = statusOk947

  val statusOk948Accessor: AccessStatus.StatusCode get() = statusOk948

  val statusOk949Accessor: AccessStatus.StatusCode get() = statusOk949

  val statusOk950Accessor: AccessStatus.StatusCode get() = statusOk950

  val statusOk951Accessor: AccessStatus.StatusCode get() = statusOk951

  val statusOk952Accessor: AccessStatus.StatusCode get() = statusOk952

  val statusOk953Accessor: AccessStatus.StatusCode get() = statusOk953

  val statusOk954Accessor: AccessStatus.StatusCode get() = statusOk954

  val statusOk955Accessor: AccessStatus.StatusCode get() = statusOk955

  val statusOk956Accessor: AccessStatus.StatusCode get() = statusOk956

  val statusOk957Accessor: AccessStatus.StatusCode get() = statusOk957

  val statusOk958Accessor: AccessStatus.StatusCode get() = statusOk958

  val statusOk959Accessor: AccessStatus.StatusCode get() = statusOk959

  val statusOk960Accessor: AccessStatus.StatusCode get() = statusOk960

  val statusOk961Accessor: AccessStatus.StatusCode get() = statusOk961

  val statusOk962Accessor: AccessStatus.StatusCode get() = statusOk962

  val statusOk963Accessor: AccessStatus.StatusCode get() = statusOk963

  val statusOk964Accessor: AccessStatus.StatusCode get() = statusOk964

  val statusOk965Accessor: AccessStatus.StatusCode get() = statusOk965

  val statusOk966Accessor: AccessStatus.StatusCode get() = statusOk966

  val statusOk967Accessor: AccessStatus.StatusCode get() = statusOk967

  val statusOk976Accessor: AccessStatus.StatusCode get() = statusOk976

  val statusOk977Accessor: AccessStatus.StatusCode get() = statusOk977

  val statusOk978Accessor: AccessStatus.StatusCode get() = statusOk978

  val statusOk979Accessor: AccessStatus.StatusCode get() = statusOk979

  val statusOk992Accessor: AccessStatus.StatusCode get() = statusOk992

  val statusOk993Accessor: AccessStatus.StatusCode get() = statusOk993

  val statusOk994Accessor: AccessStatus.StatusCode get() = statusOk994

  val statusOk1008Accessor: AccessStatus.StatusCode get() = statusOk1008

  val statusOk1009Accessor: AccessStatus.StatusCode get() = statusOk1009

  val statusOk1010Accessor: AccessStatus.StatusCode get() = statusOk1010

  val statusOk1011Accessor: AccessStatus.StatusCode get() = statusOk1011

  val statusOk1012Accessor: AccessStatus.StatusCode get() = statusOk1012

  val statusOk1013Accessor: AccessStatus.StatusCode get() = statusOk1013

  val statusOk1014Accessor: AccessStatus.StatusCode get() = statusOk1014

  val statusOk1015Accessor: AccessStatus.StatusCode get() = statusOk1015

  val statusOk1024Accessor: AccessStatus.StatusCode get() = statusOk1024

  val statusOk1025Accessor: AccessStatus.StatusCode get() = statusOk1025

  val statusOk1026Accessor: AccessStatus.StatusCode get() = statusOk1026

  val statusOk1027Accessor: AccessStatus.StatusCode get() = statusOk1027

  val statusOk1028Accessor: AccessStatus.StatusCode get() = statusOk1028

  val statusOk1029Accessor: AccessStatus.StatusCode get() = statusOk1029

  val statusOk1030Accessor: AccessStatus.StatusCode get() = statusOk1030

  val statusOk1040Accessor: AccessStatus.StatusCode get() = statusOk1040

  val statusOk1041Accessor: AccessStatus.StatusCode get() = statusOk1041

  val statusOk1283Accessor: AccessStatus.StatusCode get() = statusOk1283

  /**
   * The high codes start here. Code 32769 is 0x8001, so this and every later code has the 0x8000
   * bit set. If the number is read as a signed 16-bit value it becomes negative and will not match
   * the Int in code.
   */
  val statusOk32769Accessor: AccessStatus.StatusCode get() = statusOk32769

  val statusOk32770Accessor: AccessStatus.StatusCode get() = statusOk32770

  val statusOk32773Accessor: AccessStatus.StatusCode get() = statusOk32773

  val statusOk32775Accessor: AccessStatus.StatusCode get() = statusOk32775

  val statusOk33024Accessor: AccessStatus.StatusCode get() = statusOk33024

  val statusOk33025Accessor: AccessStatus.StatusCode get() = statusOk33025

  val statusOk33026Accessor: AccessStatus.StatusCode get() = statusOk33026

  val statusOk33280Accessor: AccessStatus.StatusCode get() = statusOk33280

  val statusOk33792Accessor: AccessStatus.StatusCode get() = statusOk33792

  val statusOk33793Accessor: AccessStatus.StatusCode get() = statusOk33793

  val statusOk34050Accessor: AccessStatus.StatusCode get() = statusOk34050

  val statusOk34816Accessor: AccessStatus.StatusCode get() = statusOk34816

  val statusOk36353Accessor: AccessStatus.StatusCode get() = statusOk36353

  val statusOk36354Accessor: AccessStatus.StatusCode get() = statusOk36354

  val statusOk36355Accessor: AccessStatus.StatusCode get() = statusOk36355

  /**
   * Code 61440 is 0xF000, the largest code in the table, and it is still below 65536.
   */
  val statusOk61440Accessor: AccessStatus.StatusCode get() = statusOk61440

  /**
   * The three events the app itself writes into the lock log (CommandWriteLogEvent): the one
   * group of three consecutive codes, 0x8E01 to 0x8E03, in the order the command names them.
   */
  val lockInitialized: AccessStatus.StatusCode get() = statusOk36353

  val cancelListUpdated: AccessStatus.StatusCode get() = statusOk36354

  val lockLockRead: AccessStatus.StatusCode get() = statusOk36355

  /**
   * This is the only route out of the object to noAccessToRoom. No StatusCode here wraps that
   * DenyReason, so a caller can get it only from this getter.
   */
  val noAccessToRoomReason: AccessStatus.DenyReason get() = noAccessToRoom

  /**
   * This returns the same DenyReason instance that the ScopedReason of codes 276 to 279 wraps. A
   * reference comparison between this value and the reason taken from one of those codes is
   * therefore true.
   */
  val otherReason: AccessStatus.DenyReason get() = other

  /**
   * This returns the resource id copied from ResourceIdsQ.resIdLowerT0. It is a plain Int read
   * through the private cache field, and no StatusCode in this object uses that id.
   */
  val defaultVersion: Int get() = resLowerT0

  /**
   * Each private res field copies its ResourceIdsQ value once, when the object is first used, and
   * later reads use that copy. These fields must stay above every StatusCode that reads them. If a
   * StatusCode initializer came before one of them, the compiler would reject the forward
   * reference.
   */
  private val resLowerM = ResourceIdsQ.resIdLowerM

  private val resLowerN = ResourceIdsQ.resIdLowerN

  private val resLowerO = ResourceIdsQ.resIdLowerO

  private val resLowerP = ResourceIdsQ.resIdLowerP

  private val resLowerQ = ResourceIdsQ.resIdLowerQ

  private val resLowerR = ResourceIdsQ.resIdLowerR

  private val resLowerS = ResourceIdsQ.resIdLowerS

  private val resLowerT = ResourceIdsQ.resIdLowerT

  private val resLowerU = ResourceIdsQ.resIdLowerU

  private val resLowerV = ResourceIdsQ.resIdLowerV

  private val resLowerW = ResourceIdsQ.resIdLowerW

  private val resLowerX = ResourceIdsQ.resIdLowerX

  private val resLowerY = ResourceIdsQ.resIdLowerY

  private val resLowerZ = ResourceIdsQ.resIdLowerZ

  /**
   * The upper-case ids resA to resI sit in the middle of the lower-case run. Only the order
   * relative to the StatusCode fields matters here, because none of these fields reads another.
   */
  private val resA = ResourceIdsQ.resIdA

  private val resB = ResourceIdsQ.resIdB

  private val resC = ResourceIdsQ.resIdC

  private val resD = ResourceIdsQ.resIdD

  private val resF = ResourceIdsQ.resIdF

  private val resG = ResourceIdsQ.resIdG

  private val resE = ResourceIdsQ.resIdE

  private val resH = ResourceIdsQ.resIdH

  private val resI = ResourceIdsQ.resIdI

  /**
   * The fields with a 0 or 1 suffix come from separate ResourceIdsQ members, so resLowerA0 and
   * resA0 are different ids. Pick the right case and suffix when adding a code.
   */
  private val resLowerA0 = ResourceIdsQ.resIdLowerA0

  private val resLowerD0 = ResourceIdsQ.resIdLowerD0

  private val resJ = ResourceIdsQ.resIdJ

  private val resK = ResourceIdsQ.resIdK

  private val resL = ResourceIdsQ.resIdL

  private val resM = ResourceIdsQ.resIdM

  private val resN = ResourceIdsQ.resIdN

  private val resO = ResourceIdsQ.resIdO

  private val resP = ResourceIdsQ.resIdP

  private val resQ = ResourceIdsQ.resIdQ

  private val resR = ResourceIdsQ.resIdR

  private val resS = ResourceIdsQ.resIdS

  private val resT = ResourceIdsQ.resIdT

  private val resU = ResourceIdsQ.resIdU

  private val resV = ResourceIdsQ.resIdV

  private val resW = ResourceIdsQ.resIdW

  private val resX = ResourceIdsQ.resIdX

  private val resY = ResourceIdsQ.resIdY

  private val resZ = ResourceIdsQ.resIdZ

  private val resLowerB0 = ResourceIdsQ.resIdLowerB0

  private val resLowerC0 = ResourceIdsQ.resIdLowerC0

  private val resLowerE0 = ResourceIdsQ.resIdLowerE0

  private val resLowerF0 = ResourceIdsQ.resIdLowerF0

  private val resLowerK0 = ResourceIdsQ.resIdLowerK0

  private val resLowerM0 = ResourceIdsQ.resIdLowerM0

  private val resLowerJ0 = ResourceIdsQ.resIdLowerJ0

  private val resLowerL0 = ResourceIdsQ.resIdLowerL0

  private val resLowerI0 = ResourceIdsQ.resIdLowerI0

  private val resLowerN0 = ResourceIdsQ.resIdLowerN0

  private val resLowerH0 = ResourceIdsQ.resIdLowerH0

  private val resLowerG0 = ResourceIdsQ.resIdLowerG0

  private val resLowerQ0 = ResourceIdsQ.resIdLowerQ0

  private val resLowerS0 = ResourceIdsQ.resIdLowerS0

  private val resLowerT0 = ResourceIdsQ.resIdLowerT0

  private val resLowerU0 = ResourceIdsQ.resIdLowerU0

  private val resLowerV0 = ResourceIdsQ.resIdLowerV0

  private val resLowerW0 = ResourceIdsQ.resIdLowerW0

  private val resLowerX0 = ResourceIdsQ.resIdLowerX0

  private val resLowerY0 = ResourceIdsQ.resIdLowerY0

  /**
   * resA0 backs four of the codes from 528 to 533. A change to resIdA0 in ResourceIdsQ changes the
   * text for all four at once.
   */
  private val resA0 = ResourceIdsQ.resIdA0

  private val resB0 = ResourceIdsQ.resIdB0

  private val resLowerZ0 = ResourceIdsQ.resIdLowerZ0

  private val resD0 = ResourceIdsQ.resIdD0

  private val resC0 = ResourceIdsQ.resIdC0

  private val resG0 = ResourceIdsQ.resIdG0

  private val resJ0 = ResourceIdsQ.resIdJ0

  private val resI0 = ResourceIdsQ.resIdI0

  private val resH0 = ResourceIdsQ.resIdH0

  private val resK0 = ResourceIdsQ.resIdK0

  private val resL0 = ResourceIdsQ.resIdL0

  private val resM0 = ResourceIdsQ.resIdM0

  private val resN0 = ResourceIdsQ.resIdN0

  private val resP0 = ResourceIdsQ.resIdP0

  private val resO0 = ResourceIdsQ.resIdO0

  private val resQ0 = ResourceIdsQ.resIdQ0

  private val resR0 = ResourceIdsQ.resIdR0

  private val resS0 = ResourceIdsQ.resIdS0

  private val resLowerO0 = ResourceIdsQ.resIdLowerO0

  private val resT0 = ResourceIdsQ.resIdT0

  private val resLowerP0 = ResourceIdsQ.resIdLowerP0

  private val resU0 = ResourceIdsQ.resIdU0

  private val resX0 = ResourceIdsQ.resIdX0

  private val resF0 = ResourceIdsQ.resIdF0

  /**
   * The suffix-1 ids resLowerA1, resLowerB1 and resLowerC1 each back exactly one code: 550, 966
   * and 960 in that order.
   */
  private val resLowerA1 = ResourceIdsQ.resIdLowerA1

  private val resV0 = ResourceIdsQ.resIdV0

  private val resW0 = ResourceIdsQ.resIdW0

  private val resLowerR0 = ResourceIdsQ.resIdLowerR0

  private val resE0 = ResourceIdsQ.resIdE0

  private val resLowerC1 = ResourceIdsQ.resIdLowerC1

  private val resZ0 = ResourceIdsQ.resIdZ0

  private val resY0 = ResourceIdsQ.resIdY0

  private val resLowerB1 = ResourceIdsQ.resIdLowerB1

  /**
   * The DenyReason values are built before any StatusCode, because the ScopedReason arguments
   * below read them. Each one pairs a snake_case key with its own resource id from the O1 to U1
   * range of ResourceIdsQ.
   */
  private val noAccessToRoom = DenyReason("no_access_to_room", ResourceIdsQ.resIdO1)

  /**
   * overridden is shared by codes 272 and 273, and each of those codes wraps it in a ScopedReason
   * of its own.
   */
  private val overridden = DenyReason("overridden", ResourceIdsQ.resIdS1)

  /**
   * expired backs only code 274, and notValidYet on the next line backs only code 275.
   */
  private val expired = DenyReason("expired", ResourceIdsQ.resIdN1)

  private val notValidYet = DenyReason("not_valid_yet", ResourceIdsQ.resIdP1)

  private val outsideSchedule = DenyReason("outside_schedule", ResourceIdsQ.resIdR1)

  /**
   * deadBolted is shared by 288 and 289. cancelled and batteryCritical are used by 496 and by the
   * pair 305 and 309.
   */
  private val deadBolted = DenyReason("dead_bolted", ResourceIdsQ.resIdM1)

  private val cancelled = DenyReason("cancelled", ResourceIdsQ.resIdL1)

  private val batteryCritical = DenyReason("battery_critical", ResourceIdsQ.resIdK1)

  private val privacyStatus = DenyReason("privacy_status", ResourceIdsQ.resIdT1)

  /**
   * userGroupBlocked backs only code 497, and privacyStatus, just above it, backs only code 290.
   */
  private val userGroupBlocked = DenyReason("user_group_blocked", ResourceIdsQ.resIdU1)

  /**
   * other is the fallback reason. Codes 276 to 279 use it, and the public otherReason getter also
   * exposes it.
   */
  private val other = DenyReason("other", ResourceIdsQ.resIdQ1)

  /**
   * The status codes begin here. Each argument list is code, then resource id or null, then an
   * optional reason. For example, the entry for code 0 has reasonValue equal to resLowerN and a
   * reason of null.
   */
  private val statusOk = StatusCode(0, resLowerN)

  private val statusOkAlt = StatusCode(1, resLowerM)

  private val statusOk80 = StatusCode(80, resLowerN)

  private val statusOk81 = StatusCode(81, resLowerM)

  private val statusOk256 = StatusCode(256, resLowerF0)

  /**
   * The run from 257 to 263 shares resLowerF0, so the codes in it differ only by number.
   */
  private val statusOk257 = StatusCode(257, resLowerF0)

  private val statusOk258 = StatusCode(258, resLowerF0)

  private val statusOk259 = StatusCode(259, resLowerF0)

  private val statusOk260 = StatusCode(260, resLowerF0)

  private val statusOk261 = StatusCode(261, resLowerF0)

  private val statusOk262 = StatusCode(262, resLowerF0)

  private val statusOk263 = StatusCode(263, resLowerF0)

  /**
   * Each entry here builds its own ScopedReason even when the DenyReason is the same. So 272 and
   * 273 hold two distinct wrapper objects around the one overridden instance. Compare the inner
   * reason, not the wrapper, to group codes.
   */
  private val statusOk272 = StatusCode(272, resLowerM, ScopedReason(overridden))

  private val statusOk273 = StatusCode(273, resLowerM, ScopedReason(overridden))

  private val statusOk274 = StatusCode(274, resLowerM, ScopedReason(expired))

  private val statusOk275 = StatusCode(275, resLowerM, ScopedReason(notValidYet))

  /**
   * Codes 276 through 279 all map to other. Moving one of them to a specific reason takes only a
   * change to its ScopedReason argument.
   */
  private val statusOk276 = StatusCode(276, resLowerM, ScopedReason(other))

  private val statusOk277 = StatusCode(277, resLowerM, ScopedReason(other))

  private val statusOk278 = StatusCode(278, resLowerM, ScopedReason(other))

  private val statusOk279 = StatusCode(279, resLowerM, ScopedReason(other))

  /**
   * Code 280 is the only code tied to outsideSchedule.
   */
  private val statusOk280 = StatusCode(280, resLowerM, ScopedReason(outsideSchedule))

  /**
   * Codes 288 and 289 both resolve to deadBolted, and 290 to privacyStatus. All three still use
   * resLowerM as their reasonValue.
   */
  private val statusOk288 = StatusCode(288, resLowerM, ScopedReason(deadBolted))

  private val statusOk289 = StatusCode(289, resLowerM, ScopedReason(deadBolted))

  private val statusOk290 = StatusCode(290, resLowerM, ScopedReason(privacyStatus))

  /**
   * A null here means the code has no resource id at all. A reader must handle that case rather
   * than look up text for it.
   */
  private val statusOk291 = StatusCode(291, null)

  private val statusOk292 = StatusCode(292, null)

  private val statusOk293 = StatusCode(293, null)

  private val statusOk294 = StatusCode(294, null)

  /**
   * In the 304 to 310 block, batteryCritical shows up twice, on 305 and 309. Both keep resLowerM,
   * as every ScopedReason entry does.
   */
  private val statusOk304 = StatusCode(304, resLowerF0)

  private val statusOk305 = StatusCode(305, resLowerM, ScopedReason(batteryCritical))

  private val statusOk306 = StatusCode(306, resX0)

  private val statusOk307 = StatusCode(307, resLowerC0)

  private val statusOk308 = StatusCode(308, resLowerF0)

  private val statusOk309 = StatusCode(309, resLowerM, ScopedReason(batteryCritical))

  private val statusOk310 = StatusCode(310, resLowerS0)

  /**
   * The resLowerE0 run covers 320 through 364 and then 368 and 369. A lookup by number finds
   * nothing between 365 and 367.
   */
  private val statusOk320 = StatusCode(320, resLowerE0)

  private val statusOk321 = StatusCode(321, resLowerE0)

  private val statusOk322 = StatusCode(322, resLowerE0)

  private val statusOk323 = StatusCode(323, resLowerE0)

  private val statusOk324 = StatusCode(324, resLowerE0)

  private val statusOk325 = StatusCode(325, resLowerE0)

  private val statusOk326 = StatusCode(326, resLowerE0)

  private val statusOk327 = StatusCode(327, resLowerE0)

  private val statusOk328 = StatusCode(328, resLowerE0)

  private val statusOk329 = StatusCode(329, resLowerE0)

  private val statusOk330 = StatusCode(330, resLowerE0)

  private val statusOk331 = StatusCode(331, resLowerE0)

  private val statusOk332 = StatusCode(332, resLowerE0)

  private val statusOk333 = StatusCode(333, resLowerE0)

  private val statusOk334 = StatusCode(334, resLowerE0)

  private val statusOk335 = StatusCode(335, resLowerE0)

  private val statusOk336 = StatusCode(336, resLowerE0)

  private val statusOk337 = StatusCode(337, resLowerE0)

  private val statusOk338 = StatusCode(338, resLowerE0)

  private val statusOk339 = StatusCode(339, resLowerE0)

  private val statusOk340 = StatusCode(340, resLowerE0)

  private val statusOk341 = StatusCode(341, resLowerE0)

  private val statusOk342 = StatusCode(342, resLowerE0)

  private val statusOk343 = StatusCode(343, resLowerE0)

  private val statusOk344 = StatusCode(344, resLowerE0)

  private val statusOk345 = StatusCode(345, resLowerE0)

  private val statusOk346 = StatusCode(346, resLowerE0)

  private val statusOk347 = StatusCode(347, resLowerE0)

  private val statusOk348 = StatusCode(348, resLowerE0)

  private val statusOk349 = StatusCode(349, resLowerE0)

  private val statusOk350 = StatusCode(350, resLowerE0)

  private val statusOk351 = StatusCode(351, resLowerE0)

  private val statusOk352 = StatusCode(352, resLowerE0)

  private val statusOk353 = StatusCode(353, resLowerE0)

  private val statusOk354 = StatusCode(354, resLowerE0)

  private val statusOk355 = StatusCode(355, resLowerE0)

  private val statusOk356 = StatusCode(356, resLowerE0)

  private val statusOk357 = StatusCode(357, resLowerE0)

  private val statusOk358 = StatusCode(358, resLowerE0)

  private val statusOk359 = StatusCode(359, resLowerE0)

  private val statusOk360 = StatusCode(360, resLowerE0)

  private val statusOk361 = StatusCode(361, resLowerE0)

  private val statusOk362 = StatusCode(362, resLowerE0)

  private val statusOk363 = StatusCode(363, resLowerE0)

  private val statusOk364 = StatusCode(364, resLowerE0)

  private val statusOk368 = StatusCode(368, resLowerE0)

  private val statusOk369 = StatusCode(369, resLowerE0)

  /**
   * From here the ids vary per code. 384, 385, 388, 389 and 396 share resI, while 390 to 394, 397,
   * 399, 401 and 402 share resD.
   */
  private val statusOk384 = StatusCode(384, resI)

  private val statusOk385 = StatusCode(385, resI)

  private val statusOk386 = StatusCode(386, resF)

  private val statusOk387 = StatusCode(387, resB)

  private val statusOk388 = StatusCode(388, resI)

  private val statusOk389 = StatusCode(389, resI)

  private val statusOk390 = StatusCode(390, resD)

  private val statusOk391 = StatusCode(391, resD)

  private val statusOk392 = StatusCode(392, resD)

  private val statusOk393 = StatusCode(393, resD)

  private val statusOk394 = StatusCode(394, resD)

  private val statusOk395 = StatusCode(395, resC)

  private val statusOk396 = StatusCode(396, resI)

  private val statusOk397 = StatusCode(397, resD)

  private val statusOk398 = StatusCode(398, resH)

  private val statusOk399 = StatusCode(399, resD)

  private val statusOk400 = StatusCode(400, resG)

  private val statusOk401 = StatusCode(401, resD)

  private val statusOk402 = StatusCode(402, resD)

  private val statusOk403 = StatusCode(403, resE)

  /**
   * Codes 416, 432 to 441 and 448 to 457 all fall back to resLowerE0 with no reason.
   */
  private val statusOk416 = StatusCode(416, resLowerE0)

  private val statusOk432 = StatusCode(432, resLowerE0)

  private val statusOk433 = StatusCode(433, resLowerE0)

  private val statusOk434 = StatusCode(434, resLowerE0)

  private val statusOk435 = StatusCode(435, resLowerE0)

  private val statusOk436 = StatusCode(436, resLowerE0)

  private val statusOk437 = StatusCode(437, resLowerE0)

  private val statusOk438 = StatusCode(438, resLowerE0)

  private val statusOk439 = StatusCode(439, resLowerE0)

  private val statusOk440 = StatusCode(440, resLowerE0)

  private val statusOk441 = StatusCode(441, resLowerE0)

  private val statusOk448 = StatusCode(448, resLowerE0)

  private val statusOk449 = StatusCode(449, resLowerE0)

  private val statusOk450 = StatusCode(450, resLowerE0)

  private val statusOk451 = StatusCode(451, resLowerE0)

  private val statusOk452 = StatusCode(452, resLowerE0)

  private val statusOk453 = StatusCode(453, resLowerE0)

  private val statusOk454 = StatusCode(454, resLowerE0)

  private val statusOk455 = StatusCode(455, resLowerE0)

  private val statusOk456 = StatusCode(456, resLowerE0)

  private val statusOk457 = StatusCode(457, resLowerE0)

  /**
   * Code 464 uses resLowerT and 465 uses resLowerW. Codes 513 and 514 later use the same two ids,
   * so each id is shared by two codes.
   */
  private val statusOk464 = StatusCode(464, resLowerT)

  private val statusOk465 = StatusCode(465, resLowerW)

  private val statusOk480 = StatusCode(480, resLowerM)

  private val statusOk481 = StatusCode(481, resLowerD0)

  /**
   * These are the last ScopedReason entries in the table. Like the earlier ones, they pair
   * resLowerM with a specific DenyReason.
   */
  private val statusOk496 = StatusCode(496, resLowerM, ScopedReason(cancelled))

  private val statusOk497 = StatusCode(497, resLowerM, ScopedReason(userGroupBlocked))

  private val statusOk498 = StatusCode(498, resLowerE0)

  private val statusOk499 = StatusCode(499, resLowerE0)

  private val statusOk500 = StatusCode(500, resLowerE0)

  private val statusOk501 = StatusCode(501, resLowerE0)

  private val statusOk502 = StatusCode(502, resLowerE0)

  private val statusOk503 = StatusCode(503, resLowerE0)

  /**
   * Code 512 uses resLowerU. Codes 513 and 514 repeat the ids of 464 and 465.
   */
  private val statusOk512 = StatusCode(512, resLowerU)

  private val statusOk513 = StatusCode(513, resLowerT)

  private val statusOk514 = StatusCode(514, resLowerW)

  /**
   * Codes 528, 529, 531 and 532 share resA0, while 530 uses resLowerB0 and 533 uses resB0.
   */
  private val statusOk528 = StatusCode(528, resA0)

  private val statusOk529 = StatusCode(529, resA0)

  private val statusOk530 = StatusCode(530, resLowerB0)

  private val statusOk531 = StatusCode(531, resA0)

  private val statusOk532 = StatusCode(532, resA0)

  private val statusOk533 = StatusCode(533, resB0)

  /**
   * Code 547 is the only one from 544 to 554 that falls back to resLowerE0. The others each have
   * an id of their own, and there is no entry for 549.
   */
  private val statusOk544 = StatusCode(544, resK0)

  private val statusOk545 = StatusCode(545, resLowerR)

  private val statusOk546 = StatusCode(546, resL0)

  private val statusOk547 = StatusCode(547, resLowerE0)

  private val statusOk548 = StatusCode(548, resF0)

  private val statusOk550 = StatusCode(550, resLowerA1)

  private val statusOk551 = StatusCode(551, resV0)

  private val statusOk552 = StatusCode(552, resW0)

  private val statusOk553 = StatusCode(553, resLowerR0)

  private val statusOk554 = StatusCode(554, resE0)

  /**
   * Each of the codes from 560 to 563 has its own id, listed in reverse letter order: Q0, J0, I0,
   * H0.
   */
  private val statusOk560 = StatusCode(560, resQ0)

  private val statusOk561 = StatusCode(561, resJ0)

  private val statusOk562 = StatusCode(562, resI0)

  private val statusOk563 = StatusCode(563, resH0)

  /**
   * Codes 592 to 595 alternate between upper- and lower-case ids (resS0, resLowerO0, resT0,
   * resLowerP0), so check the case when editing.
   */
  private val statusOk592 = StatusCode(592, resS0)

  private val statusOk593 = StatusCode(593, resLowerO0)

  private val statusOk594 = StatusCode(594, resT0)

  private val statusOk595 = StatusCode(595, resLowerP0)

  /**
   * Code 610 falls back to resLowerE0, while 608 and 609 use resP0 and resO0.
   */
  private val statusOk608 = StatusCode(608, resP0)

  private val statusOk609 = StatusCode(609, resO0)

  private val statusOk610 = StatusCode(610, resLowerE0)

  /**
   * Code 624 has resR0, but its neighbor 625 has a null reasonValue.
   */
  private val statusOk624 = StatusCode(624, resR0)

  private val statusOk625 = StatusCode(625, null)

  /**
   * Each of the codes from 640 to 645 uses a different lower-case suffix-0 id, and 646 uses resG0.
   */
  private val statusOk640 = StatusCode(640, resLowerK0)

  private val statusOk641 = StatusCode(641, resLowerN0)

  private val statusOk642 = StatusCode(642, resLowerM0)

  private val statusOk643 = StatusCode(643, resLowerJ0)

  private val statusOk644 = StatusCode(644, resLowerL0)

  private val statusOk645 = StatusCode(645, resLowerI0)

  private val statusOk646 = StatusCode(646, resG0)

  /**
   * Code 658 uses resLowerA0, which is not the same id as the upper-case resA0.
   */
  private val statusOk656 = StatusCode(656, resK)

  private val statusOk657 = StatusCode(657, resJ)

  private val statusOk658 = StatusCode(658, resLowerA0)

  private val statusOk672 = StatusCode(672, resR)

  private val statusOk673 = StatusCode(673, resQ)

  /**
   * In the 688 to 694 run, 688 and 690 share resU and 689 and 691 share resT. The ids repeat in
   * pairs rather than running in order.
   */
  private val statusOk688 = StatusCode(688, resU)

  private val statusOk689 = StatusCode(689, resT)

  private val statusOk690 = StatusCode(690, resU)

  private val statusOk691 = StatusCode(691, resT)

  private val statusOk692 = StatusCode(692, resS)

  private val statusOk693 = StatusCode(693, resV)

  private val statusOk694 = StatusCode(694, resW)

  /**
   * Codes 704, 720 and 721 each map to their own upper-case id: resX, resY and resZ.
   */
  private val statusOk704 = StatusCode(704, resX)

  private val statusOk720 = StatusCode(720, resY)

  private val statusOk721 = StatusCode(721, resZ)

  /**
   * Codes 736 to 741 form six consecutive entries with a null reasonValue and no reason.
   */
  private val statusOk736 = StatusCode(736, null)

  private val statusOk737 = StatusCode(737, null)

  private val statusOk738 = StatusCode(738, null)

  private val statusOk739 = StatusCode(739, null)

  private val statusOk740 = StatusCode(740, null)

  private val statusOk741 = StatusCode(741, null)

  /**
   * Codes 752 to 767 map to versions 6.0 to 9.0 in steps of 0.2, so code 752 plus k holds 6.0 plus
   * 0.2 times k. For example, 757 holds 7.0 and 767 holds 9.0. The values are written as literals.
   * Computing them as 6.0 plus 0.2 times k in Double arithmetic can differ in the last bit, so
   * keep adding literals.
   */
  private var statusOk752 = StatusCode(752, resLowerV, VersionReason(6.0))

  private var statusOk753 = StatusCode(753, resLowerV, VersionReason(6.2))

  private var statusOk754 = StatusCode(754, resLowerV, VersionReason(6.4))

  private var statusOk755 = StatusCode(755, resLowerV, VersionReason(6.6))

  private var statusOk756 = StatusCode(756, resLowerV, VersionReason(6.8))

  private var statusOk757 = StatusCode(757, resLowerV, VersionReason(7.0))

  private var statusOk758 = StatusCode(758, resLowerV, VersionReason(7.2))

  private var statusOk759 = StatusCode(759, resLowerV, VersionReason(7.4))

  private var statusOk760 = StatusCode(760, resLowerV, VersionReason(7.6))

  private var statusOk761 = StatusCode(761, resLowerV, VersionReason(7.8))

  private var statusOk762 = StatusCode(762, resLowerV, VersionReason(8.0))

  private var statusOk763 = StatusCode(763, resLowerV, VersionReason(8.2))

  private var statusOk764 = StatusCode(764, resLowerV, VersionReason(8.4))

  private var statusOk765 = StatusCode(765, resLowerV, VersionReason(8.6))

  private var statusOk766 = StatusCode(766, resLowerV, VersionReason(8.8))

  private var statusOk767 = StatusCode(767, resLowerV, VersionReason(9.0))

  /**
   * Code 768 starts over at 3.0, so 768 plus k holds 3.0 plus 0.2 times k up to 777, which holds
   * 4.8. Version order therefore does not follow code order across the two runs.
   */
  private var statusOk768 = StatusCode(768, resLowerV, VersionReason(3.0))

  private var statusOk769 = StatusCode(769, resLowerV, VersionReason(3.2))

  private var statusOk770 = StatusCode(770, resLowerV, VersionReason(3.4))

  private var statusOk771 = StatusCode(771, resLowerV, VersionReason(3.6))

  private var statusOk772 = StatusCode(772, resLowerV, VersionReason(3.8))

  private var statusOk773 = StatusCode(773, resLowerV, VersionReason(4.0))

  private var statusOk774 = StatusCode(774, resLowerV, VersionReason(4.2))

  private var statusOk775 = StatusCode(775, resLowerV, VersionReason(4.4))

  private var statusOk776 = StatusCode(776, resLowerV, VersionReason(4.6))

  private var statusOk777 = StatusCode(777, resLowerV, VersionReason(4.8))

  /**
   * Code 778 follows the version run but carries no VersionReason. It uses resLowerY instead of
   * resLowerV.
   */
  private var statusOk778 = StatusCode(778, resLowerY)

  /**
   * Codes 784 to 786 fall back to resLowerE0.
   */
  private val statusOk784 = StatusCode(784, resLowerE0)

  private val statusOk785 = StatusCode(785, resLowerE0)

  private val statusOk786 = StatusCode(786, resLowerE0)

  /**
   * This starts the resP block. A change to resIdP in ResourceIdsQ changes the id for every code
   * here except 816 and 817.
   */
  private val statusOk800 = StatusCode(800, resP)

  /**
   * Codes 816 and 817 are the only entries between 800 and 934 that do not use resP.
   */
  private val statusOk816 = StatusCode(816, resN0)

  private val statusOk817 = StatusCode(817, resM0)

  private val statusOk832 = StatusCode(832, resP)

  private val statusOk848 = StatusCode(848, resP)

  private val statusOk849 = StatusCode(849, resP)

  private val statusOk850 = StatusCode(850, resP)

  private val statusOk851 = StatusCode(851, resP)

  private val statusOk864 = StatusCode(864, resP)

  private val statusOk865 = StatusCode(865, resP)

  private val statusOk866 = StatusCode(866, resP)

  private val statusOk867 = StatusCode(867, resP)

  private val statusOk868 = StatusCode(868, resP)

  private val statusOk869 = StatusCode(869, resP)

  private val statusOk880 = StatusCode(880, resP)

  private val statusOk881 = StatusCode(881, resP)

  private val statusOk882 = StatusCode(882, resP)

  private val statusOk883 = StatusCode(883, resP)

  private val statusOk884 = StatusCode(884, resP)

  private val statusOk885 = StatusCode(885, resP)

  private val statusOk886 = StatusCode(886, resP)

  private val statusOk896 = StatusCode(896, resP)

  private val statusOk897 = StatusCode(897, resP)

  private val statusOk898 = StatusCode(898, resP)

  private val statusOk899 = StatusCode(899, resP)

  private val statusOk900 = StatusCode(900, resP)

  private val statusOk901 = StatusCode(901, resP)

  private val statusOk902 = StatusCode(902, resP)

  private val statusOk903 = StatusCode(903, resP)

  private val statusOk912 = StatusCode(912, resP)

  private val statusOk913 = StatusCode(913, resP)

  private val statusOk914 = StatusCode(914, resP)

  private val statusOk915 = StatusCode(915, resP)

  private val statusOk916 = StatusCode(916, resP)

  private val statusOk917 = StatusCode(917, resP)

  private val statusOk929 = StatusCode(929, resP)

  private val statusOk930 = StatusCode(930, resP)

  private val statusOk931 = StatusCode(931, resP)

  private val statusOk932 = StatusCode(932, resP)

  private val statusOk933 = StatusCode(933, resP)

  private val statusOk934 = StatusCode(934, resP)

  /**
   * Codes 945 to 959 fall back to resLowerE0 with no reason.
   */
  private val statusOk945 = StatusCode(945, resLowerE0)

  private val statusOk946 = StatusCode(946, resLowerE0)

  private val statusOk947 = StatusCode(947, resLowerE0)

  private val statusOk948 = StatusCode(948, resLowerE0)

  private val statusOk949 = StatusCode(949, resLowerE0)

  private val statusOk950 = StatusCode(950, resLowerE0)

  private val statusOk951 = StatusCode(951, resLowerE0)

  private val statusOk952 = StatusCode(952, resLowerE0)

  private val statusOk953 = StatusCode(953, resLowerE0)

  private val statusOk954 = StatusCode(954, resLowerE0)

  private val statusOk955 = StatusCode(955, resLowerE0)

  private val statusOk956 = StatusCode(956, resLowerE0)

  private val statusOk957 = StatusCode(957, resLowerE0)

  private val statusOk958 = StatusCode(958, resLowerE0)

  private val statusOk959 = StatusCode(959, resLowerE0)

  /**
   * In the 960 to 967 block, 962 to 965 and 967 share resY0, while 960, 961 and 966 each have
   * their own id.
   */
  private val statusOk960 = StatusCode(960, resLowerC1)

  private val statusOk961 = StatusCode(961, resZ0)

  private val statusOk962 = StatusCode(962, resY0)

  private val statusOk963 = StatusCode(963, resY0)

  private val statusOk964 = StatusCode(964, resY0)

  private val statusOk965 = StatusCode(965, resY0)

  private val statusOk966 = StatusCode(966, resLowerB1)

  private val statusOk967 = StatusCode(967, resY0)

  /**
   * Each of the codes 976 to 979 has its own id. Code 977 uses the upper-case resO, which no other
   * code uses.
   */
  private val statusOk976 = StatusCode(976, resLowerH0)

  private val statusOk977 = StatusCode(977, resO)

  private val statusOk978 = StatusCode(978, resLowerQ0)

  private val statusOk979 = StatusCode(979, resLowerY0)

  /**
   * Codes 992 and 993 use lower-case ids and 994 uses resA.
   */
  private val statusOk992 = StatusCode(992, resLowerX)

  private val statusOk993 = StatusCode(993, resLowerZ)

  private val statusOk994 = StatusCode(994, resA)

  /**
   * Codes 1008 to 1015 and 1024 to 1030 all fall back to resLowerE0.
   */
  private val statusOk1008 = StatusCode(1008, resLowerE0)

  private val statusOk1009 = StatusCode(1009, resLowerE0)

  private val statusOk1010 = StatusCode(1010, resLowerE0)

  private val statusOk1011 = StatusCode(1011, resLowerE0)

  private val statusOk1012 = StatusCode(1012, resLowerE0)

  private val statusOk1013 = StatusCode(1013, resLowerE0)

  private val statusOk1014 = StatusCode(1014, resLowerE0)

  private val statusOk1015 = StatusCode(1015, resLowerE0)

  private val statusOk1024 = StatusCode(1024, resLowerE0)

  private val statusOk1025 = StatusCode(1025, resLowerE0)

  private val statusOk1026 = StatusCode(1026, resLowerE0)

  private val statusOk1027 = StatusCode(1027, resLowerE0)

  private val statusOk1028 = StatusCode(1028, resLowerE0)

  private val statusOk1029 = StatusCode(1029, resLowerE0)

  private val statusOk1030 = StatusCode(1030, resLowerE0)

  /**
   * Codes 1040 and 1041 use resD0 and resC0, in reverse letter order.
   */
  private val statusOk1040 = StatusCode(1040, resD0)

  private val statusOk1041 = StatusCode(1041, resC0)

  /**
   * Code 1283 is 0x503, the only code between 1041 and 32769, and it uses resLowerE0.
   */
  private val statusOk1283 = StatusCode(1283, resLowerE0)

  /**
   * Code 32769 has a null reasonValue. Among the high codes, so do 33280 and 34050.
   */
  private val statusOk32769 = StatusCode(32769, null)

  private val statusOk32770 = StatusCode(32770, resLowerX0)

  private val statusOk32773 = StatusCode(32773, resLowerS)

  private val statusOk32775 = StatusCode(32775, resU0)

  /**
   * The codes 33024 to 33026 are 0x8100 to 0x8102 and map to resL, resM and resN in order.
   */
  private val statusOk33024 = StatusCode(33024, resL)

  private val statusOk33025 = StatusCode(33025, resM)

  private val statusOk33026 = StatusCode(33026, resN)

  private val statusOk33280 = StatusCode(33280, null)

  /**
   * Codes 33792 and 33793 are 0x8400 and 0x8401 and use lower-case suffix-0 ids.
   */
  private val statusOk33792 = StatusCode(33792, resLowerW0)

  private val statusOk33793 = StatusCode(33793, resLowerV0)

  private val statusOk34050 = StatusCode(34050, null)

  private val statusOkFromWas = StatusCode(36609, resLowerG0)

  private val statusOk34816 = StatusCode(34816, resLowerU0)

  /**
   * The same instances are returned by both the numbered accessors and the lockInitialized,
   * cancelListUpdated and lockLockRead getters. A reference check between the two names therefore
   * holds.
   */
  private val statusOk36353 = StatusCode(36353, resLowerQ)

  private val statusOk36354 = StatusCode(36354, resLowerP)

  private val statusOk36355 = StatusCode(36355, resLowerO)

  /**
   * Code 61440 maps to resLowerZ0.
   */
  private val statusOk61440 = StatusCode(61440, resLowerZ0)

  /**
   * A plain class, not a data class, so equals compares references. An instance built elsewhere
   * with the same numbers does not equal the shared one here. Compare code to match by number. All
   * three properties are read-only.
   */
  class StatusCode(
    val code: Int,
    val reasonValue: Int?,
    val reason: StatusReason? = null
  )

  /**
   * Only value becomes a property. The reason string is a plain constructor parameter, so it
   * cannot be read back from an instance.
   */
  class DenyReason(
    reason: String,
    val value: Int
  )

  /**
   * A marker type with no members. A caller gets data out of it only by testing for a concrete
   * type; in this object those are ScopedReason and VersionReason.
   */
  interface StatusReason {
  }

  /**
   * This wraps one DenyReason. value defaults to null, and no construction in this object passes
   * it.
   */
  class ScopedReason(
    val reason: DenyReason,
    val value: Int? = null
  ) : StatusReason

  /**
   * This holds a single Double. It is set from a decimal literal in each of the entries from 752
   * to 777.
   */
  class VersionReason(
    val version: Double
  ) : StatusReason
}
